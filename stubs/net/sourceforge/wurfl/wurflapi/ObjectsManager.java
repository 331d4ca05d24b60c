/*
 * STAND-IN for the WURFL Java API, which no package registry serves. It holds only the members
 * that this project calls: it reads wurfl.xml and its patch (a patch device adds a device or
 * overrides the capabilities it names), and hands out the UAManager and ListManager that query
 * them.
 */
package net.sourceforge.wurfl.wurflapi;

import com.daldetix.devicemanagement.util.WurflLocator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ObjectsManager {

	/** A device of the XML: its user agent, its fall_back and its own capabilities. */
	static class Device {
		String userAgent;
		String fallBack;
		Map<String, String> capabilities = new HashMap<String, String>();
	}

	private static Map<String, Device> devices = null;

	public static synchronized void initMyWay(WurflLocator locator) {
		try {
			Map<String, Device> lidos = new HashMap<String, Device>();
			read(locator.getWurflInputStream(), lidos);
			if (locator.getWurflPatchInputStream() != null) {
				read(locator.getWurflPatchInputStream(), lidos);
			}
			devices = lidos;
		} catch (Exception e) {
			devices = null;
		}
	}

	private static void read(InputStream xml, Map<String, Device> lidos) throws Exception {
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
				.getElementsByTagName("device");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element el = (Element) nodes.item(i);
			Device device = lidos.get(el.getAttribute("id"));
			if (device == null) {
				device = new Device();
				lidos.put(el.getAttribute("id"), device);
			}
			if (el.hasAttribute("user_agent")) {
				device.userAgent = el.getAttribute("user_agent");
			}
			if (el.hasAttribute("fall_back")) {
				device.fallBack = el.getAttribute("fall_back");
			}
			NodeList caps = el.getElementsByTagName("capability");
			for (int j = 0; j < caps.getLength(); j++) {
				Element cap = (Element) caps.item(j);
				device.capabilities.put(cap.getAttribute("name"), cap.getAttribute("value"));
			}
		}
	}

	public static synchronized boolean isWurflInitialized() {
		return devices != null;
	}

	static synchronized Map<String, Device> getDevices() {
		return devices;
	}

	public static UAManager getUAManagerInstance() {
		return new UAManager();
	}

	public static ListManager getListManagerInstance() {
		return new ListManager();
	}
}

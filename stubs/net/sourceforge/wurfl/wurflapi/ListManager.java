/*
 * STAND-IN for the WURFL Java API (see ObjectsManager): a device's capabilities.
 */
package net.sourceforge.wurfl.wurflapi;

import java.util.HashMap;
import java.util.Map;

public class ListManager {

	/**
	 * The capabilities merged along the fall_back chain, the device's own winning; null for an
	 * unknown id.
	 */
	public HashMap<String, String> getCapabilitiesForDeviceID(String deviceId) {
		Map<String, ObjectsManager.Device> devices = ObjectsManager.getDevices();
		if (!devices.containsKey(deviceId)) {
			return null;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		for (ObjectsManager.Device d = devices.get(deviceId); d != null; d = devices.get(d.fallBack)) {
			for (Map.Entry<String, String> cap : d.capabilities.entrySet()) {
				result.putIfAbsent(cap.getKey(), cap.getValue());
			}
		}
		return result;
	}
}

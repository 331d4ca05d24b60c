/*
 * STAND-IN for the WURFL Java API (see ObjectsManager): finds a device id by user agent.
 */
package net.sourceforge.wurfl.wurflapi;

import java.util.Map;

public class UAManager {

	/**
	 * The device whose user_agent equals the given one; else the one with the longest non-empty
	 * user_agent that begins it; else null.
	 */
	public String getDeviceIDFromUALoose(String userAgent) {
		String melhor = null;
		int tamanho = 0;
		for (Map.Entry<String, ObjectsManager.Device> e : ObjectsManager.getDevices().entrySet()) {
			String ua = e.getValue().userAgent;
			if (userAgent.equals(ua)) {
				return e.getKey();
			}
			if (ua != null && ua.length() > tamanho && userAgent.startsWith(ua)) {
				melhor = e.getKey();
				tamanho = ua.length();
			}
		}
		return melhor;
	}
}

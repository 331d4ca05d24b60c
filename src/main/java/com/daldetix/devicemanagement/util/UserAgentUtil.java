package com.daldetix.devicemanagement.util;

public class UserAgentUtil {

	/**
	 * O user agent cortado antes do primeiro espaço; sem espaço, volta inalterado.
	 */
	public static String trimUserAgent(String userAgent) {
		int espaco = userAgent.indexOf(' ');
		return (espaco < 0) ? userAgent : userAgent.substring(0, espaco);
	}
}

/*
 * Holds the input streams for wurfl.xml and its patch; it only stores and returns them, never
 * opening, reading or closing them, so whoever sets them owns them.
 */
package com.daldetix.devicemanagement.util;

import java.io.InputStream;

/**
 * Os streams do wurfl.xml e do seu patch, lidos por ObjectsManager.initMyWay.
 */
public class WurflLocator {

	private InputStream wurflInputStream;
	private InputStream wurflPatchInputStream;

	public InputStream getWurflInputStream() {
		return wurflInputStream;
	}

	public void setWurflInputStream(InputStream wurflInputStream) {
		this.wurflInputStream = wurflInputStream;
	}

	public InputStream getWurflPatchInputStream() {
		return wurflPatchInputStream;
	}

	public void setWurflPatchInputStream(InputStream wurflPatchInputStream) {
		this.wurflPatchInputStream = wurflPatchInputStream;
	}
}

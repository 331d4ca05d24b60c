/*
 * Checks which request header name findUAProfHeader picks, both from a List and from an
 * Enumeration.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class UAProfTest {

	@Test
	public void findUAProfHeader() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("uaprof"));
		DeviceManager dm = DeviceManager.getInstance();
		List<String> headers = List.of("Host", "Profile", "Accept", "X-WAP-Profile");
		// X-WAP-Profile wins even though Profile comes earlier in the list.
		assertEquals("X-WAP-Profile", dm.findUAProfHeader(headers));
		assertEquals("Profile", dm.findUAProfHeader(Collections.enumeration(List.of("Host", "Profile", "19-Profile"))));
		// X-Profile-Diff alone is not taken as a profile header.
		assertNull(dm.findUAProfHeader(List.of("Host", "Accept", "X-Profile-Diff")));
	}
}

/*
 * Initializes DeviceManager from DatabaseProperties and checks its type tables.
 */
package com.daldetix.devicemanagement;

import org.junit.Test;

public class InicializacaoPropertiesTest {

	@Test
	public void initComDatabaseProperties() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("props"));
		BancoTeste.verificaTabelasDeTipos(DeviceManager.getInstance());
	}
}

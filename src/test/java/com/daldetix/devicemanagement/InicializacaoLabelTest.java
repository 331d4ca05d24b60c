/*
 * Registers a database with ControladorBanco under the label meuBanco, then initializes
 * DeviceManager by that label alone and checks the label and the type tables.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;

import com.daldetix.databaseManagement.ControladorBanco;

import org.junit.Test;

public class InicializacaoLabelTest {

	@Test
	public void initComLabelRegistrado() throws Exception {
		ControladorBanco.inicializaBancoDeDadosJDBC(BancoTeste.criaBanco("label"), "meuBanco");
		DeviceManager.init("meuBanco");
		assertEquals("meuBanco", DeviceManager.getDbLabel());
		BancoTeste.verificaTabelasDeTipos(DeviceManager.getInstance());
	}
}

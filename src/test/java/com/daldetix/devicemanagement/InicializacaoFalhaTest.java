/*
 * Covers three ways DeviceManager ends up with no instance, each expected to end in
 * NotInitializedException: no init at all, a WurflLocator with no streams, and a database URL that
 * cannot be opened.
 */
package com.daldetix.devicemanagement;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.DatabaseType;
import com.daldetix.devicemanagement.exception.NotInitializedException;
import com.daldetix.devicemanagement.util.WurflLocator;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Runs in order: WURFL must still be uninitialized when its streams are found missing. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InicializacaoFalhaTest {

	@Test(expected = NotInitializedException.class)
	public void a_getInstanceAntesDoInit() {
		// Passes only if nothing earlier in this JVM has initialized DeviceManager.
		DeviceManager.getInstance();
	}

	@Test(expected = NotInitializedException.class)
	public void b_streamsDoWurflAusentes() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("falha"), new WurflLocator());
		DeviceManager.getInstance();
	}

	@Test(expected = NotInitializedException.class)
	public void c_bancoInalcancavel() {
		DeviceManager.init(new DatabaseProperties(DatabaseType.SQLSERVER, "org.h2.Driver",
				"jdbc:h2:./target/naoexiste;IFEXISTS=TRUE", "sa", "", ""));
		DeviceManager.getInstance();
	}
}

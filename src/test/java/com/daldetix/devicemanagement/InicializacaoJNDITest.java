/*
 * Initializes DeviceManager from a JNDI name, with ContextoH2 set as the initial context factory
 * so that the lookup returns an H2 DataSource.
 */
package com.daldetix.devicemanagement;

import com.daldetix.databaseManagement.DatabaseType;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class InicializacaoJNDITest {

	/** The application server's part: a naming context that hands out an H2 DataSource. */
	public static class ContextoH2 implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> env) {
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL(BancoTeste.url("jndi"));
			ds.setUser("sa");
			// A proxy Context: only a lookup of exactly java:comp/env/jdbc/dm returns the
			// DataSource, and any other method or name gets null.
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context.class },
					(proxy, metodo, args) -> "lookup".equals(metodo.getName())
							&& "java:comp/env/jdbc/dm".equals(args[0]) ? ds : null);
		}
	}

	@Test
	public void initComRecursoJNDI() throws Exception {
		// Creates the database the DataSource points at before init reaches it.
		BancoTeste.criaBanco("jndi");
		// The system property stays set for the rest of this JVM.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, ContextoH2.class.getName());
		DeviceManager.init("java:comp/env/jdbc/dm", DatabaseType.SQLSERVER);
		BancoTeste.verificaTabelasDeTipos(DeviceManager.getInstance());
	}
}

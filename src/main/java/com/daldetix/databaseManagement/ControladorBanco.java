/*
 * Keeps database settings per label in two concurrent maps, JDBC properties or a DataSource looked
 * up through JNDI, and opens a Conexao for a label on demand. Registering a label under one kind
 * removes it from the other map, and obtemConexao checks the DataSource map first. Every
 * registration overwrites tipoRegistrado, one value shared by all labels. Both initializers end by
 * opening and closing a trial connection.
 */
package com.daldetix.databaseManagement;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Registra bancos de dados sob labels e abre conexões para eles, por JDBC ou por um DataSource
 * obtido via JNDI.
 */
public class ControladorBanco {

	private static final String LABEL_PADRAO = "default";

	/**
	 * ConcurrentHashMap rejects null keys and values, so a null label or null props throws
	 * NullPointerException at the remove or put.
	 */
	private static Map<String, DatabaseProperties> bancosJDBC = new ConcurrentHashMap<String, DatabaseProperties>();
	private static Map<String, DataSource> bancosJNDI = new ConcurrentHashMap<String, DataSource>();

	/** Tipo do último banco registrado, o que o DAOFactory usa. */
	private static DatabaseType tipoRegistrado = null;

	private static Logger log = Logger.getLogger("dm");

	public static DatabaseType getTipoRegistrado() {
		return tipoRegistrado;
	}

	public static boolean inicializaBancoDeDadosJDBC(DatabaseProperties props) {
		return inicializaBancoDeDadosJDBC(props, LABEL_PADRAO);
	}

	/**
	 * @return se uma conexão pôde ser aberta; um banco CACHE não precisa de conexão
	 */
	public static boolean inicializaBancoDeDadosJDBC(DatabaseProperties props, String label) {
		// Needed because obtemConexao prefers a DataSource; without this removal a label once
		// registered through JNDI would keep using it.
		bancosJNDI.remove(label);
		bancosJDBC.put(label, props);
		// Set before the driver load and the test, so it changes even when this method goes on to
		// return false.
		tipoRegistrado = props.getTipo();
		// A CACHE label returns true with no driver and no test; obtemConexao later refuses it.
		if (props.getTipo() == DatabaseType.CACHE) {
			return true;
		}
		try {
			// A null or empty driver skips Class.forName and leaves finding the driver to
			// DriverManager.
			if (props.getDriver() != null && !"".equals(props.getDriver())) {
				Class.forName(props.getDriver());
			}
		} catch (ClassNotFoundException e) {
			log.error("Driver JDBC nao encontrado: " + props.getDriver());
			return false;
		}
		// A failed test returns false but leaves the label registered.
		return testaConexao(label);
	}

	public static boolean inicializaBancoDeDadosJNDI(String recurso, DatabaseType tipo, String label) {
		// Catching Exception also covers a bound object that is not a DataSource; then both maps
		// and tipoRegistrado stay as they were.
		try {
			DataSource ds = (DataSource) new InitialContext().lookup(recurso);
			bancosJDBC.remove(label);
			bancosJNDI.put(label, ds);
			tipoRegistrado = tipo;
		} catch (Exception e) {
			log.error("Recurso JNDI nao encontrado: " + recurso + " (" + e.getMessage() + ")");
			return false;
		}
		return testaConexao(label);
	}

	/**
	 * Only SQLException counts as failure here.
	 */
	private static boolean testaConexao(String label) {
		try {
			obtemConexao(label).fechar();
			return true;
		} catch (SQLException e) {
			log.error("Nao foi possivel conectar ao banco " + label + ": " + e.getMessage());
			return false;
		}
	}

	/**
	 * The caller owns the returned Conexao and must call fechar on it.
	 */
	public static Conexao obtemConexao(String label) throws SQLException {
		Connection conn;
		DataSource ds = bancosJNDI.get(label);
		DatabaseProperties props = bancosJDBC.get(label);
		if (ds != null) {
			conn = ds.getConnection();
		} else if (props == null) {
			throw new SQLException("Banco de dados nao registrado: " + label);
		} else if (props.getTipo() == DatabaseType.CACHE) {
			throw new SQLException("O banco " + label + " nao tem conexao (CACHE)");
		} else {
			conn = DriverManager.getConnection(props.getUrl(), props.getUsuario(), props.getSenha());
			// For example, a catalog of "DM" calls setCatalog("DM"); null or empty keeps the URL's
			// default.
			if (props.getCatalogo() != null && !"".equals(props.getCatalogo())) {
				conn.setCatalog(props.getCatalogo());
			}
		}
		return new Conexao(conn);
	}
}

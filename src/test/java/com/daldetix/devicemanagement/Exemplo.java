/*
 * Builds H2 databases loaded with the schema script and runs the example: urlH2 names an in-memory
 * database, and bancoH2 runs sql/devicemanagement.sql into it and wraps the URL in
 * DatabaseProperties of type SQLSERVER with the H2 driver. main initializes DeviceManager from
 * that, registers two user agents and prints one looked-up device.
 */
package com.daldetix.devicemanagement;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.DatabaseType;
import com.daldetix.devicemanagement.bean.Aparelho;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;

/**
 * The README's example: a calling application that registers two phones and looks one up. H2 in
 * SQL Server mode stands in for SQL Server, loaded with the schema script.
 */
public class Exemplo {

	public static String urlH2(String nome) {
		// DB_CLOSE_DELAY=-1 keeps the database alive after its last connection closes, so the
		// schema run in bancoH2 survives, and the same nome reaches the same database while the
		// JVM runs.
		return "jdbc:h2:mem:" + nome + ";MODE=MSSQLServer;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1";
	}

	public static DatabaseProperties bancoH2(String nome) throws Exception {
		String url = urlH2(nome);
		try (Connection c = DriverManager.getConnection(url, "sa", "")) {
			// The script must be on the classpath under this path.
			RunScript.execute(c, new InputStreamReader(Exemplo.class.getClassLoader()
					.getResourceAsStream("sql/devicemanagement.sql"), StandardCharsets.UTF_8));
		}
		return new DatabaseProperties(DatabaseType.SQLSERVER, "org.h2.Driver", url, "sa", "", "");
	}

	public static void main(String[] args) throws Exception {
		DeviceManager.init(bancoH2("exemplo"));
		DeviceManager dm = DeviceManager.getInstance();
		dm.cadastrarAparelho("Nokia6600/1.0 (4.09.1) SymbianOS/7.0s Series60/2.0", "http://nds.nokia.com/uaprof/N6600r100.xml");
		dm.cadastrarAparelho("MOT-C350/G_09.04.35R MIB/2.0");
		// This differs from both registered user agents; the next line reads fields from whatever
		// getAparelho matches.
		Aparelho aparelho = dm.getAparelho("Nokia6600/1.0 (5.27.0) SymbianOS/7.0s Series60/2.0 Profile/MIDP-2.0");
		System.out.println(aparelho.getFabricante() + " " + aparelho.getModelo() + " (" + aparelho.getUserAgent()
				+ "): tela " + aparelho.getLarguraBrowser() + "x" + aparelho.getAlturaBrowser() + ", "
				+ aparelho.getNumeroCores() + " cores, interface " + aparelho.getTipoInterface().getNomeInterface()
				+ ", uaProf " + aparelho.getUaProf());
		System.out.println(dm.getAparelhos().size() + " aparelhos cadastrados");
	}
}

package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.DatabaseType;
import com.daldetix.devicemanagement.bean.TipoInterface;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.RunScript;

/**
 * The calling application's part in the tests: SQL Server stands in as H2 in SQL Server mode,
 * case-insensitive like SQL Server's default collation, loaded with the schema script.
 */
public class BancoTeste {

	public static String url(String nome) {
		return "jdbc:h2:mem:" + nome + ";MODE=MSSQLServer;IGNORECASE=TRUE;DB_CLOSE_DELAY=-1";
	}

	public static DatabaseProperties criaBanco(String nome) throws Exception {
		try (Connection c = DriverManager.getConnection(url(nome), "sa", "")) {
			RunScript.execute(c, new InputStreamReader(BancoTeste.class.getClassLoader()
					.getResourceAsStream("sql/devicemanagement.sql"), StandardCharsets.UTF_8));
		}
		return new DatabaseProperties(DatabaseType.SQLSERVER, "org.h2.Driver", url(nome), "sa", "", "");
	}

	public static void executa(String nome, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url(nome), "sa", ""); Statement st = c.createStatement()) {
			for (String sql : sqls) {
				st.executeUpdate(sql);
			}
		}
	}

	/** The rows of the schema script, as DeviceManager gives them. */
	public static void verificaTabelasDeTipos(DeviceManager dm) {
		assertEquals(3, dm.getMultiEstados().size());
		assertEquals("TALVEZ", dm.getMultiEstadoById(3).getNome());
		assertEquals(0, dm.getTiposMMS().size());
		assertEquals(2, dm.getTiposMonofonico().size());
		assertEquals("SMS", dm.getTipoMonofonicoByNome("SCKL").getFormaEnvio());
		List<Integer> ids = new ArrayList<Integer>();
		for (TipoInterface ti : dm.getTiposInterface()) {
			ids.add(ti.getIdTipoInterface());
		}
		assertEquals(List.of(1, 2, 3, 4), ids);
		assertEquals("XHTML", dm.getTipoInterfaceById(4).getLinguagemDesenvolvimento());
	}
}

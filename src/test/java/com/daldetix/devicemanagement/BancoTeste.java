package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.devicemanagement.bean.TipoInterface;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The calling application's part in the tests: SQL Server stands in as H2 in SQL Server mode,
 * case-insensitive like SQL Server's default collation, loaded with the schema script
 * (Exemplo.bancoH2).
 */
public class BancoTeste {

	public static final String NOKIA = "Nokia6600/1.0 (4.09.1) SymbianOS/7.0s Series60/2.0 Profile/MIDP-2.0 Configuration/CLDC-1.0";
	public static final String MOTOROLA = "MOT-C350/G_09.04.35R MIB/2.0";
	public static final String SAMSUNG = "SAMSUNG-SGH-E700/BSI UP.Browser/6.1.0.6 (GUI) MMP/1.0";

	public static String url(String nome) {
		return Exemplo.urlH2(nome);
	}

	public static DatabaseProperties criaBanco(String nome) throws Exception {
		return Exemplo.bancoH2(nome);
	}

	public static void executa(String nome, String... sqls) throws Exception {
		try (Connection c = DriverManager.getConnection(url(nome), "sa", ""); Statement st = c.createStatement()) {
			for (String sql : sqls) {
				st.executeUpdate(sql);
			}
		}
	}

	/** The first column of the first row, or null when there is none. */
	public static String consulta(String nome, String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(url(nome), "sa", ""); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getString(1) : null;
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

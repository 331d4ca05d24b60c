/*
 * Seeds an H2 database named "dao" with three devices, one group and one device-group link, starts
 * DeviceManager, then runs the same checks against the cached AparelhoDAO and the SQL one. Each
 * test approves a different device, so in either run order the approval check starts from a null
 * approval date.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.dao.AparelhoDAO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** The AparelhoDAO calls that DeviceManager does not wrap, on the cached DAO and on the SQL one. */
public class AparelhoDAOTest {

	@BeforeClass
	public static void inicia() throws Exception {
		// Creates the schema first, since the inserts below need its tables.
		DatabaseProperties props = BancoTeste.criaBanco("dao");
		BancoTeste.executa("dao",
				"INSERT INTO DM_Grupos (idGrupo, nome, descricao) VALUES (1, 'Promo', 'Promocao')",
				"INSERT INTO DM_Aparelho (userAgent, fabricante, modelo) VALUES ('Nokia6600/1.0', 'Nokia', '6600'),"
						+ " ('Nokia3650/1.0', 'Nokia', '3650'), ('MOT-C350', 'Motorola', 'C350')",
				"INSERT INTO DM_AparelhoXGrupo (userAgent, idGrupo) VALUES ('Nokia3650/1.0', 1)");
		// Started after the inserts, so the data is already in the database when DeviceManager
		// starts.
		DeviceManager.init(props);
	}

	@Test
	public void daoEmCache() {
		verifica((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, true), "Nokia6600/1.0");
	}

	@Test
	public void daoSQL() {
		verifica((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, false), "MOT-C350");
	}

	private void verifica(AparelhoDAO dao, String aprovar) {
		// Comparing as sets ignores the order the DAO returns the model names in.
		assertEquals(Set.of("6600", "3650"), new HashSet<String>(dao.getNomeModelos("Nokia")));
		assertEquals(2, dao.getAparelhosByFabricante("Nokia").size());
		Collection<Aparelho> modelo = dao.getAparelhosByFabricanteAndModelo("Nokia", "3650");
		assertEquals(1, modelo.size());
		assertEquals("Nokia3650/1.0", modelo.iterator().next().getUserAgent());
		Collection<Aparelho> grupo = dao.getAparelhosByGrupo(1);
		assertEquals(1, grupo.size());
		Aparelho a = grupo.iterator().next();
		assertEquals("Nokia3650/1.0", a.getUserAgent());
		// getGrupos is keyed by group id, so key 1 is the group inserted above.
		assertEquals("Promo", a.getGrupos().get(1).getNome());

		assertNull(dao.getAparelhoByUserAgent(aprovar).getDataAprovacao());
		// The device is read again after approval so the date comes from the DAO, not from the
		// approved object.
		assertTrue(dao.aprovaAparelho(dao.getAparelhoByUserAgent(aprovar)));
		assertNotNull(dao.getAparelhoByUserAgent(aprovar).getDataAprovacao());
	}
}

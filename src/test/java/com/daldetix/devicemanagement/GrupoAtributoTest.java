/*
 * Checks group and attribute lookups for one device. Two groups, two attributes and the device are
 * inserted by SQL, and group 1 and attribute 1 are linked to the device through the DAOs. The
 * queries through DeviceManager must then split each set into linked and not linked, and the
 * attribute map read through a second AparelhoDAO must match the one from AtributoDAO.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.dao.AparelhoDAO;
import com.daldetix.devicemanagement.dao.AtributoDAO;
import com.daldetix.devicemanagement.dao.GrupoDAO;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class GrupoAtributoTest {

	private static final String UA = "Nokia6600/1.0";

	@Test
	public void gruposEAtributosDeUmAparelho() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("grupos"));
		BancoTeste.executa("grupos",
				"INSERT INTO DM_Grupos (idGrupo, nome, descricao) VALUES (1, 'Promo', 'Promocao'), (2, 'Jogos', 'Jogos Java')",
				"INSERT INTO DM_Atributo (idAtributo, nome, descricao) VALUES (1, 'FraseFavoritos_PT', 'Frase'), (2, 'Cor', 'Cor do tema')",
				"INSERT INTO DM_Aparelho (userAgent, fabricante, modelo) VALUES ('" + UA + "', 'Nokia', '6600')");
		DeviceManager dm = DeviceManager.getInstance();
		GrupoDAO grupoDAO = (GrupoDAO) DAOFactory.getDAO(GrupoDAO.class);
		AtributoDAO atributoDAO = (AtributoDAO) DAOFactory.getDAO(AtributoDAO.class);
		assertTrue(grupoDAO.setGrupoXAparelho(1, UA));
		assertTrue(atributoDAO.setAtributoXAparelho(1, UA));

		assertEquals(Set.of(1, 2), dm.getGrupos().keySet());
		assertEquals("Jogos", dm.getGrupoByIdGrupo(2).getNome());
		// An unknown id gives an object whose id is null, not null itself.
		assertNull(dm.getGrupoByIdGrupo(99).getIdGrupo());
		assertEquals(Set.of(2), dm.getGruposNotInUserAgent(UA).keySet());
		assertEquals(Set.of(1), grupoDAO.getGruposByAparelho(UA).keySet());

		// Attribute keys are lower-cased names, and getAtributo with the name in upper case still
		// finds attribute 1.
		assertEquals(Set.of("frasefavoritos_pt", "cor"), dm.getAtributos().keySet());
		assertEquals("Cor", dm.getAtributoByIdAtributo(2).getNome());
		assertEquals(Integer.valueOf(1), dm.getAtributo("FRASEFAVORITOS_PT").getIdAtributo());
		Map<Atributo, String> falta = dm.getAtributosNotInUserAgent(UA);
		assertEquals(1, falta.size());
		assertEquals("Cor", falta.keySet().iterator().next().getNome());
		Map<Atributo, String> tem = atributoDAO.getAtributosByAparelho(UA);
		assertEquals(1, tem.size());
		// The link carries no value, so the attribute maps to the empty string.
		assertEquals("", tem.get(dm.getAtributoByIdAtributo(1)));
		// The AparelhoDAO obtained with false must report the same attribute map for the device.
		AparelhoDAO sql = (AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, false);
		assertEquals(tem, sql.getAparelhoByUserAgent(UA).getAtributos());
	}
}

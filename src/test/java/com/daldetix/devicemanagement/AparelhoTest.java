/*
 * Exercises registration, lookup, update, listing and group and manufacturer changes through
 * DeviceManager on an H2 database named "aparelho", checking both returned objects and rows read
 * straight from the database with BancoTeste.consulta. NAME_ASCENDING plus the a_ to e_ prefixes
 * fixes the order, and later tests depend on the devices a_cadastrarAparelho registers, so a test
 * run alone finds none of them. All tests share the static instance set in inicia.
 */
package com.daldetix.devicemanagement;

import static com.daldetix.devicemanagement.BancoTeste.MOTOROLA;
import static com.daldetix.devicemanagement.BancoTeste.NOKIA;
import static com.daldetix.devicemanagement.BancoTeste.SAMSUNG;
import static com.daldetix.devicemanagement.BancoTeste.consulta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Grupo;
import com.daldetix.devicemanagement.dao.AparelhoDAO;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Device jobs with caches, in order: each step uses the devices registered before it. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AparelhoTest {

	/**
	 * Static so every test method uses the instance taken in inicia.
	 */
	private static DeviceManager dm;

	@BeforeClass
	public static void inicia() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("aparelho"));
		BancoTeste.executa("aparelho", "INSERT INTO DM_Grupos (idGrupo, nome, descricao) VALUES (1, 'Promo', 'Promocao')");
		dm = DeviceManager.getInstance();
	}

	@Test
	public void a_cadastrarAparelho() throws Exception {
		// The stored user agent is the text before the first space of NOKIA.
		Aparelho nokia = dm.cadastrarAparelho(NOKIA);
		assertEquals("Nokia6600/1.0", nokia.getUserAgent());
		assertEquals("Nokia", nokia.getFabricante());
		assertEquals("6600", nokia.getModelo());
		assertEquals(Integer.valueOf(176), nokia.getLarguraBrowser());
		assertEquals(Integer.valueOf(65536), nokia.getNumeroCores());
		assertTrue(nokia.isSuportaVideo() && nokia.isSuportaSomAMR() && !nokia.isSuportaSomMP3());
		assertEquals(Integer.valueOf(4), nokia.getTipoInterface().getIdTipoInterface());
		assertEquals("SCKL", nokia.getTipoSomMonofonico().getNome());
		assertEquals("Nokia", consulta("aparelho", "SELECT fabricante FROM DM_Aparelho WHERE userAgent = 'Nokia6600/1.0'"));

		// The second argument is stored as uaProf, read back below straight from DM_Aparelho.
		Aparelho moto = dm.cadastrarAparelho(MOTOROLA, "http://motorola/c350.xml");
		assertEquals("MOT-C350/G_09.04.35R", moto.getUserAgent());
		assertEquals("http://motorola/c350.xml", consulta("aparelho", "SELECT uaProf FROM DM_Aparelho WHERE fabricante = 'Motorola'"));
		assertEquals(Integer.valueOf(1), moto.getTipoInterface().getIdTipoInterface());
		assertEquals("iMelody", moto.getTipoSomMonofonico().getNome());

		// Unlike the Nokia and Motorola cases, the expected user agent here is the whole SAMSUNG
		// string.
		assertEquals(SAMSUNG, dm.cadastrarAparelho(SAMSUNG, false).getUserAgent());
		assertEquals("3", consulta("aparelho", "SELECT idTipoInterface FROM DM_Aparelho WHERE fabricante = 'Samsung'"));

		// known again, by its trimmed user agent: only the missing uaProf is filled
		Aparelho outra = dm.cadastrarAparelho("Nokia6600/1.0 (5.27.0) Series60/2.0", "http://nokia/6600.xml", false);
		assertEquals("Nokia6600/1.0", outra.getUserAgent());
		assertEquals("http://nokia/6600.xml", consulta("aparelho", "SELECT uaProf FROM DM_Aparelho WHERE userAgent = 'Nokia6600/1.0'"));
		assertEquals("http://nokia/6600.xml", dm.getAparelho(NOKIA).getUaProf());
		// Still three rows: the repeated Nokia registration added no row.
		assertEquals("3", consulta("aparelho", "SELECT COUNT(*) FROM DM_Aparelho"));

		// A null user agent gives null and stores nothing, as the unchanged count shows.
		assertNull(dm.cadastrarAparelho(null, "http://x"));
		assertEquals("3", consulta("aparelho", "SELECT COUNT(*) FROM DM_Aparelho"));
	}

	@Test
	public void b_getAparelho() {
		assertEquals("6600", dm.getAparelho(NOKIA).getModelo());
		// Lookups ignore case: lower-case here and upper-case below both find the device.
		assertEquals("6600", dm.getAparelho("nokia6600/1.0").getModelo());
		assertEquals("Samsung", dm.getAparelho(SAMSUNG.toUpperCase()).getFabricante());
		assertNull(dm.getAparelho("Desconhecido/1.0 (X)"));
	}

	@Test
	public void c_updateEListas() throws Exception {
		Aparelho nokia = dm.getAparelho(NOKIA);
		nokia.setModelo("6600 v2");
		nokia.setSuportaVideoMPEG4(true);
		nokia.setSuportaVideoQVGA(true);
		dm.updateAparelho(nokia);
		assertEquals("6600 v2", consulta("aparelho", "SELECT modelo FROM DM_Aparelho WHERE userAgent = 'Nokia6600/1.0'"));
		// Read back through DeviceManager, so the change must have reached its cache too.
		Aparelho doCache = dm.getAparelho(NOKIA);
		assertEquals("6600 v2", doCache.getModelo());
		assertTrue(doCache.isSuportaVideoMPEG4() && doCache.isSuportaVideoQVGA());

		assertEquals(3, dm.getAparelhos().size());
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		String hoje = f.format(new Date());
		// One day is 24 * 3600 * 1000 = 86,400,000 ms, which fits in an int with no overflow.
		String amanha = f.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
		Collection<Aparelho> lista = dm.getAparelhos("nokia", hoje, amanha, null, null, "S");
		assertEquals(1, lista.size());
		assertEquals("Nokia6600/1.0", lista.iterator().next().getUserAgent());
		// the end date takes in the whole of that day
		assertEquals(1, dm.getAparelhos("nokia", hoje, hoje, null, null, "S").size());
		// With only the second date pair set to today and tomorrow, none of the three devices
		// matches.
		assertEquals(0, dm.getAparelhos(null, null, null, hoje, amanha, null).size());
		// Manufacturer names come back in lower case.
		assertTrue(dm.getNomeFabricantes().containsAll(java.util.List.of("nokia", "motorola", "samsung")));
	}

	@Test
	public void d_cadastrarAtualizarEListarGrupo() {
		// "MOT-C350" differs from the stored "MOT-C350/G_09.04.35R", and the returned device has
		// no group 1 yet.
		Aparelho novo = dm.cadastrarAparelho("MOT-C350", false);
		assertFalse(novo.getGrupos().containsKey(1));
		novo.getGrupos().put(1, new Grupo(1, "Promo", "Promocao"));
		dm.updateAparelho(novo);
		// The one-argument getDAO uses cache true, so this reads the cached DAO after the update.
		Collection<Aparelho> doGrupo = ((AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class)).getAparelhosByGrupo(1);
		assertEquals(1, doGrupo.size());
		assertEquals("MOT-C350", doGrupo.iterator().next().getUserAgent());
	}

	@Test
	public void e_trocarFabricante() {
		Aparelho samsung = dm.getAparelho(SAMSUNG);
		samsung.setFabricante("SEC");
		dm.updateAparelho(samsung);
		AparelhoDAO dao = (AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class);
		// Looking up "sec" in lower case still finds the manufacturer stored as "SEC".
		assertEquals(SAMSUNG, dao.getAparelhosByFabricante("sec").iterator().next().getUserAgent());
		assertTrue(dao.getAparelhosByFabricante("Samsung").isEmpty());
		// After the change no device keeps the old manufacturer, so its name leaves the list.
		assertFalse(dm.getNomeFabricantes().contains("samsung"));
	}
}

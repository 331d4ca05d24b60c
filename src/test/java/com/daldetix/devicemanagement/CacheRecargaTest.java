/*
 * Exercises reloads of the device-management caches, and registration under concurrent reads, all
 * on one DeviceManager set up in inicia. Order matters: b_ leaves a row with another manufacturer
 * that c_'s count must leave out, and a_ to c_ all read through the same static dm.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.dao.AparelhoDAO;
import com.daldetix.devicemanagement.dao.AtributoDAO;
import com.daldetix.devicemanagement.dao.DAOCacheControl;
import com.daldetix.devicemanagement.dao.GrupoDAO;
import com.daldetix.devicemanagement.dao._cache_AparelhoDAO;
import com.daldetix.devicemanagement.dao._cache_AtributoDAO;
import com.daldetix.devicemanagement.dao._cache_GrupoDAO;
import com.daldetix.devicemanagement.dao._cache_MultiEstadoDAO;
import com.daldetix.devicemanagement.dao._cache_TipoInterfaceDAO;
import com.daldetix.devicemanagement.dao._cache_TipoMMSDAO;
import com.daldetix.devicemanagement.dao._cache_TipoMonofonicoDAO;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The caches while they reload and while devices are added, with other threads reading them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CacheRecargaTest {

	private static DeviceManager dm;

	@BeforeClass
	public static void inicia() throws Exception {
		DatabaseProperties props = BancoTeste.criaBanco("recarga");
		// One group, one attribute and one MMS type; the multi-state, interface and monophonic
		// rows that a_ counts are not inserted here.
		BancoTeste.executa("recarga",
				"INSERT INTO DM_Grupos (idGrupo, nome, descricao) VALUES (1, 'Promo', 'Promocao')",
				"INSERT INTO DM_Atributo (idAtributo, nome, descricao) VALUES (1, 'Cor', 'Cor do tema')",
				"INSERT INTO DM_TipoMMS (idTipoMMS, flagSuportaSMIL, versaoMMS, tamanhoMaximo) VALUES (1, 1, '1.2', 100000)");
		DeviceManager.init(props);
		dm = DeviceManager.getInstance();
		// The one device that a_ counts and that c_'s total of 201 includes.
		dm.cadastrarAparelho(BancoTeste.NOKIA);
	}

	@Test
	public void a_quemLeuOMapaAntigoNaoPerdeNada() {
		// Takes the current map objects of every cache before the reload, so the test can check
		// afterwards that readers holding them still see data.
		List<Map<?, ?>> antigos = List.of(_cache_AparelhoDAO._cacheField_keyUserAgent,
				_cache_AparelhoDAO._cacheField_keyFabricante, _cache_GrupoDAO._cacheField_keyIdGrupo,
				_cache_AtributoDAO._cacheField_keyIdAtributo, _cache_AtributoDAO._cacheField_keyNomeAtributo,
				_cache_MultiEstadoDAO._cacheField_keyId, _cache_TipoInterfaceDAO._cacheField_keyId,
				_cache_TipoMMSDAO._cacheField_keyId, _cache_TipoMonofonicoDAO._cacheField_keyNome);
		// Clears every cache and also calls resetUpdateTime on the group and attribute DAOs; the
		// next reads through dm reload them all.
		DAOCacheControl.clearAllCaches();
		((DAOCache) DAOFactory.getDAO(GrupoDAO.class)).resetUpdateTime();
		((DAOCache) DAOFactory.getDAO(AtributoDAO.class)).resetUpdateTime();
		assertEquals(1, dm.getAparelhos().size());
		assertEquals(1, dm.getGrupos().size());
		assertEquals(1, dm.getAtributos().size());
		assertEquals(3, dm.getMultiEstados().size());
		assertEquals(4, dm.getTiposInterface().size());
		assertEquals(1, dm.getTiposMMS().size());
		assertEquals(2, dm.getTiposMonofonico().size());
		// The reload installs a new user-agent map rather than refilling the old one, and the loop
		// shows that none of the old maps was emptied.
		assertNotSame(antigos.get(0), _cache_AparelhoDAO._cacheField_keyUserAgent);
		for (Map<?, ?> antigo : antigos) {
			assertFalse(antigo.isEmpty());
		}
	}

	@Test
	public void b_recargaQueFalhaNaoImpedeAsSeguintes() throws Exception {
		// A device row without a manufacturer makes the next reload fail.
		BancoTeste.executa("recarga", "INSERT INTO DM_Aparelho (userAgent, modelo) VALUES ('SemFabricante/1.0', 'X1')");
		DAOCacheControl.clearAllCaches();
		try {
			dm.getAparelho("SemFabricante/1.0");
			fail("a recarga leu um aparelho sem fabricante");
		} catch (IllegalStateException e) {
			// esperado: o cache antigo continua em uso
		}
		BancoTeste.executa("recarga", "UPDATE DM_Aparelho SET fabricante = 'Acme' WHERE userAgent = 'SemFabricante/1.0'");
		// Once the row is valid, a later clear reloads and the device is found, so the earlier
		// failure did not leave reloading stuck.
		DAOCacheControl.clearAllCaches();
		assertEquals("X1", dm.getAparelho("SemFabricante/1.0").getModelo());
	}

	@Test
	public void c_cadastrarEnquantoOutraThreadLe() throws Exception {
		AparelhoDAO dao = (AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class);
		AtomicBoolean fim = new AtomicBoolean();
		AtomicReference<Throwable> erro = new AtomicReference<Throwable>();
		// Reads the full list and the by-manufacturer list until fim is set; any Throwable is kept
		// in erro for the main thread.
		Thread leitor = new Thread(() -> {
			try {
				while (!fim.get()) {
					dm.getAparelhos();
					dao.getAparelhosByFabricante("Nokia");
				}
			} catch (Throwable t) {
				erro.set(t);
			}
		});
		leitor.start();
		for (int i = 0; i < 200; i++) {
			dm.cadastrarAparelho("Nokia6600/1.0." + i);
		}
		fim.set(true);
		// join makes the reader's last write to erro visible before it is checked.
		leitor.join();
		assertNull(erro.get());
		// This is 1 device from inicia plus 200 from the loop; the row from b_ has another
		// manufacturer.
		assertEquals(201, dao.getAparelhosByFabricante("Nokia").size());
	}
}

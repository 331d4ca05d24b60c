/*
 * Checks that rows inserted by plain SQL after DeviceManager.init stay hidden from the cached
 * device and MMS type lookups until DAOCacheControl.clearAllCaches, after which both appear.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daldetix.devicemanagement.dao.DAOCacheControl;

import org.junit.Test;

public class CacheControlTest {

	@Test
	public void clearAllCachesMostraLinhasNovas() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("cachecontrol"));
		DeviceManager dm = DeviceManager.getInstance();
		BancoTeste.executa("cachecontrol",
				"INSERT INTO DM_Aparelho (userAgent, fabricante, modelo) VALUES ('MOT-C350', 'Motorola', 'C350')",
				"INSERT INTO DM_TipoMMS (idTipoMMS, flagSuportaSMIL, versaoMMS, tamanhoMaximo) VALUES (1, 1, '1.2', 100000)");
		// Both lookups still answer from the caches, which do not yet hold the new rows.
		assertNull(dm.getAparelho("MOT-C350"));
		assertEquals(0, dm.getTiposMMS().size());

		DAOCacheControl.clearAllCaches();
		assertEquals("C350", dm.getAparelho("MOT-C350").getModelo());
		assertEquals("1.2", dm.getTiposMMS().iterator().next().getVersaoMMS());
	}
}

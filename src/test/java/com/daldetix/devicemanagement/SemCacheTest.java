/*
 * Runs DeviceManager with caches off and checks that writes reach the table at once and that reads
 * see rows inserted by plain SQL without any reload.
 */
package com.daldetix.devicemanagement;

import static com.daldetix.devicemanagement.BancoTeste.NOKIA;
import static com.daldetix.devicemanagement.BancoTeste.consulta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldetix.devicemanagement.bean.Aparelho;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class SemCacheTest {

	@Test
	public void leiturasEEscritasDiretoNoBanco() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("semcache"), false);
		assertFalse(DeviceManager.useCaches);
		DeviceManager dm = DeviceManager.getInstance();
		BancoTeste.verificaTabelasDeTipos(dm);

		Aparelho nokia = dm.cadastrarAparelho(NOKIA, "http://nokia/6600.xml");
		assertEquals("Nokia6600/1.0", consulta("semcache", "SELECT userAgent FROM DM_Aparelho"));
		assertEquals(Integer.valueOf(4), nokia.getTipoInterface().getIdTipoInterface());
		nokia.setModelo("6600 v2");
		dm.updateAparelho(nokia);
		// A lower-case user agent that begins with the stored one still finds the updated device.
		assertEquals("6600 v2", dm.getAparelho("nokia6600/1.0 (4.09.1)").getModelo());

		BancoTeste.executa("semcache", "INSERT INTO DM_Aparelho (userAgent, fabricante, modelo) VALUES ('MOT-C350', 'Motorola', 'C350')");
		assertEquals("C350", dm.getAparelho("MOT-C350").getModelo());
		assertEquals(2, dm.getAparelhos().size());
		SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
		String hoje = f.format(new Date());
		// Now plus 24 * 3600 * 1000 ms, which is one day; the int product is 86,400,000, well
		// within range.
		String amanha = f.format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
		// The manufacturer filter, with the first date range set to today through tomorrow and
		// "S", matches the device just registered; the same range in the second date pair matches
		// neither device.
		assertEquals(1, dm.getAparelhos("nokia", hoje, amanha, null, null, "S").size());
		assertEquals(0, dm.getAparelhos(null, null, null, hoje, amanha, null).size());
		assertTrue(dm.getNomeFabricantes().containsAll(java.util.List.of("Nokia", "Motorola")));
	}
}

/*
 * Checks WurflBO's answers for the NOKIA, SAMSUNG and MOTOROLA user agents from BancoTeste, and
 * for one that matches no device. The static methods answer from a user agent directly, while the
 * instance methods read the capabilities of the device the constructor resolves. All tests rely on
 * the DeviceManager.init in inicia.
 */
package com.daldetix.devicemanagement;

import static com.daldetix.devicemanagement.BancoTeste.MOTOROLA;
import static com.daldetix.devicemanagement.BancoTeste.NOKIA;
import static com.daldetix.devicemanagement.BancoTeste.SAMSUNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldetix.devicemanagement.bo.WurflBO;

import org.junit.BeforeClass;
import org.junit.Test;

public class WurflBOTest {

	/**
	 * A user agent that the tests expect to match no device.
	 */
	private static final String DESCONHECIDO = "Desconhecido/1.0";

	@BeforeClass
	public static void inicia() throws Exception {
		DeviceManager.init(BancoTeste.criaBanco("wurfl"));
	}

	@Test
	public void consultasEstaticas() {
		assertEquals(WurflBO.IMAGEM_WAP_JPG, WurflBO.getFormatoImagemWap(NOKIA));
		assertEquals(WurflBO.IMAGEM_WAP_GIF, WurflBO.getFormatoImagemWap(SAMSUNG));
		assertEquals(WurflBO.IMAGEM_WAP_WBMP, WurflBO.getFormatoImagemWap(MOTOROLA));
		// With no match, the image format is IMAGEM_WAP_NENHUM.
		assertEquals(WurflBO.IMAGEM_WAP_NENHUM, WurflBO.getFormatoImagemWap(DESCONHECIDO));
		assertEquals("160px", WurflBO.getTamanhoWmlPower(NOKIA));
		assertEquals("128px", WurflBO.getTamanhoWmlPower(SAMSUNG));
		assertEquals("96px", WurflBO.getTamanhoWmlPower(MOTOROLA));
	}

	@Test
	public void aparelhoCompleto() {
		WurflBO nokia = new WurflBO(NOKIA);
		// The NOKIA device must report true for all eleven checks; they are joined with &&, so any
		// single false fails the assertion.
		assertTrue(nokia.aceitaJPG() && nokia.aceitaGIF() && nokia.aceitaGIFAnimado() && nokia.aceitaXHTML()
				&& nokia.aceitaCSS() && nokia.aceitaTabelasXHTML() && nokia.aceitaImagensNoDesign()
				&& nokia.aceitaWallpaperGIF() && nokia.aceitaDRMForwardLock() && nokia.aceitaWAPPush()
				&& nokia.aceitaToquePolifonicoSPMIDI());
		assertFalse(nokia.aceitaToqueMP3());
		assertEquals(Integer.valueOf(40000), nokia.getMaxImageSize());
		assertEquals(Integer.valueOf(30000), nokia.getMaxRingtoneSize());
		assertEquals(Integer.valueOf(176), nokia.getLarguraWallpaper());
		assertEquals(Integer.valueOf(208), nokia.getAlturaWallpaper());
		assertEquals(Integer.valueOf(24), nokia.getCanaisMIDI());
	}

	@Test
	public void aparelhoBasico() {
		WurflBO moto = new WurflBO(MOTOROLA);
		assertTrue(moto.aceitaWBMP() && moto.suportaPost());
		// Each of the six must be false; the || makes any single true fail the assertion.
		assertFalse(moto.aceitaJPG() || moto.aceitaGIF() || moto.aceitaXHTML() || moto.aceitaImagensNoDesign()
				|| moto.aceitaWallpaper() || moto.aceitaToquePolifonico());
		assertEquals(Integer.valueOf(5000), moto.getMaxImageSize());
		assertEquals(Integer.valueOf(10000), moto.getMaxRingtoneSize());
		assertEquals(Integer.valueOf(4096), moto.getNumeroCores());
		assertEquals(Integer.valueOf(64), moto.getAltura());
	}

	@Test
	public void perfilGenerico() {
		WurflBO generico = new WurflBO(DESCONHECIDO);
		// An unmatched user agent gives empty strings and zero rather than null, and false for
		// WBMP.
		assertEquals("", generico.getFabricante());
		assertEquals("", generico.getModelo());
		assertEquals(Integer.valueOf(0), generico.getLargura());
		assertFalse(generico.aceitaWBMP());
	}
}

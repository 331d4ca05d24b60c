/*
 * Checks initLocal and BaseLocalBO.importar against a base file that a child java process writes
 * before any test runs. Order matters: a_ and b_ feed bad files, c_ initializes from the good one,
 * and d_ reuses that singleton and the new-devices file it appends to.
 */
package com.daldetix.devicemanagement;

import static com.daldetix.devicemanagement.BancoTeste.SAMSUNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daldetix.commons.util.Criptografia;
import com.daldetix.devicemanagement.bean.Aparelho;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bo.BaseLocalBO;
import com.daldetix.devicemanagement.exception.NotInitializedException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Level;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** DeviceManager.initLocal on a file that BaseLocalExportTest.main wrote in another JVM. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BaseLocalTest {

	private static final File BASE = new File("target/base-local.dat");
	private static final File NOVOS = new File("target/novos-devices.txt");

	@BeforeClass
	public static void exportaEmOutraJVM() throws Exception {
		// Runs java from java.home with this JVM's classpath, BaseLocalExportTest as main class
		// and the base path as its argument.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), BaseLocalExportTest.class.getName(), BASE.getPath())
				.inheritIO().start();
		// A nonzero exit code fails the whole class before any test runs.
		assertEquals(0, p.waitFor());
		// Empties the new-devices log so that d_ can count lines from zero.
		NOVOS.delete();
	}

	/**
	 * Fails with an AssertionError naming the file if getInstance returns; the catch takes only
	 * NotInitializedException, so that error is not swallowed.
	 */
	private static void naoInicializa(String arquivo) {
		DeviceManager.initLocal(arquivo, NOVOS.getPath());
		try {
			DeviceManager.getInstance();
			throw new AssertionError("inicializou com " + arquivo);
		} catch (NotInitializedException e) {
			// esperado
		}
	}

	@Test
	public void a_arquivoAusenteOuEstranho() throws Exception {
		naoInicializa("target/nao-existe.dat");
		File claro = new File("target/base-em-claro.dat");
		// The good base's bytes after descriptografarAleatorio; initLocal must refuse this file as
		// well.
		Files.write(claro.toPath(), Criptografia.descriptografarAleatorio(Files.readAllBytes(BASE.toPath())));
		naoInicializa(claro.getPath());
	}

	@Test(expected = InvalidClassException.class)
	public void b_importarRecusaClassesDeFora() throws Exception {
		// A list holding log4j's Level.INFO is serialized and passed through
		// criptografarAleatorio; importar must throw InvalidClassException instead of returning
		// it.
		List<Object> lista = new ArrayList<Object>();
		lista.add(Level.INFO);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		new ObjectOutputStream(baos).writeObject(lista);
		File arquivo = new File("target/base-estranha.dat");
		Files.write(arquivo.toPath(), Criptografia.criptografarAleatorio(baos.toByteArray()));
		BaseLocalBO.importar(arquivo.getPath());
	}

	@Test
	public void c_initLocalRespondeDoArquivo() {
		DeviceManager.initLocal(BASE.getPath(), NOVOS.getPath());
		DeviceManager dm = DeviceManager.getInstance();
		BancoTeste.verificaTabelasDeTipos(dm);
		assertEquals(2, dm.getAparelhos().size());
		Aparelho nokia = dm.getAparelho("Nokia6600/1.0 (4.09.1) SymbianOS/7.0s");
		assertEquals("XHTML Power", nokia.getTipoInterface().getNomeInterface());
		assertEquals(Set.of(1), nokia.getGrupos().keySet());
		assertEquals("Menu > Favoritos", nokia.getAtributos().get(dm.getAtributo("frasefavoritos_pt")));
		assertEquals(Set.of(1, 2), dm.getGrupos().keySet());
		assertEquals(Set.of("frasefavoritos_pt", "cor"), dm.getAtributos().keySet());
		// The first device is only in group 1 and has only frasefavoritos_pt, which leaves group 2
		// and the attribute named Cor as missing.
		assertEquals(Set.of(2), dm.getGruposNotInUserAgent("Nokia6600/1.0").keySet());
		Map<Atributo, String> falta = dm.getAtributosNotInUserAgent("Nokia6600/1.0");
		assertEquals(1, falta.size());
		assertEquals("Cor", falta.keySet().iterator().next().getNome());
	}

	@Test
	public void d_novosDevicesVaoParaOArquivo() throws Exception {
		// Needs the instance that c_ initialized.
		DeviceManager dm = DeviceManager.getInstance();
		// The unknown user agent gives null and appends one line: a dd/MM/yyyy date, a time, a
		// tab, the user agent, a tab, and "null" for the uaProf.
		assertNull(dm.getAparelho("Desconhecido/1.0"));
		List<String> linhas = Files.readAllLines(NOVOS.toPath());
		assertEquals(1, linhas.size());
		assertTrue(linhas.get(0).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\tDesconhecido/1.0\tnull"));

		// Registration appends two lines, the last ending in the user agent and uaProf URL, which
		// takes the count from 1 to 3; the two-device list is left untouched.
		Aparelho samsung = dm.cadastrarAparelho(SAMSUNG, "http://samsung/e700.xml");
		assertEquals("Samsung", samsung.getFabricante());
		assertEquals("SAMSUNG-SGH-E700/BSI", samsung.getUserAgent());
		linhas = Files.readAllLines(NOVOS.toPath());
		assertEquals(3, linhas.size());
		assertTrue(linhas.get(2).endsWith("\tSAMSUNG-SGH-E700/BSI\thttp://samsung/e700.xml"));
		assertEquals(2, dm.getAparelhos().size());
		assertFalse(dm.getAparelhos().contains(samsung));
	}
}

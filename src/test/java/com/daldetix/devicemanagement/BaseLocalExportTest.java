/*
 * Exports a seeded database with BaseLocalBO.exportar and checks the file: no plain text inside,
 * decryption through Criptografia yielding a BaseLocal with the seeded counts, and different bytes
 * for a second export of the same data. main can also be run alone, taking the output path as its
 * first argument.
 */
package com.daldetix.devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.daldetix.commons.util.Criptografia;
import com.daldetix.databaseManagement.DatabaseProperties;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bo.BaseLocalBO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class BaseLocalExportTest {

	/** Starts DeviceManager on a database with devices, groups, attributes and links, and exports it. */
	public static void main(String[] args) throws Exception {
		// Creates the schema before the inserts that need it.
		DatabaseProperties props = BancoTeste.criaBanco("export");
		BancoTeste.executa("export",
				"INSERT INTO DM_Grupos (idGrupo, nome, descricao) VALUES (1, 'Promo', 'Promocao'), (2, 'Jogos', 'Jogos Java')",
				"INSERT INTO DM_Atributo (idAtributo, nome, descricao) VALUES (1, 'FraseFavoritos_PT', 'Frase'), (2, 'Cor', 'Cor do tema')",
				"INSERT INTO DM_Aparelho (userAgent, fabricante, modelo, idTipoInterface) VALUES ('Nokia6600/1.0', 'Nokia', '6600', 4),"
						+ " ('MOT-C350', 'Motorola', 'C350', 1)",
				"INSERT INTO DM_AparelhoXGrupo (userAgent, idGrupo) VALUES ('Nokia6600/1.0', 1)",
				"INSERT INTO DM_AparelhoXAtributo (userAgent, idAtributo, valor) VALUES ('Nokia6600/1.0', 1, 'Menu > Favoritos')");
		DeviceManager.init(props);
		// args[0] is required; without an argument this throws ArrayIndexOutOfBoundsException.
		BaseLocalBO.exportar(args[0]);
	}

	@Test
	public void exportarCriptografado() throws Exception {
		File arquivo = new File("target/export-1.dat");
		main(new String[] { arquivo.getPath() });
		byte[] bytes = Files.readAllBytes(arquivo.toPath());
		// ISO_8859_1 maps each byte to one character, so an unencrypted user agent would show up
		// as this substring.
		assertFalse(new String(bytes, StandardCharsets.ISO_8859_1).contains("Nokia6600/1.0"));

		// Decryption strips the 12-byte prefix and checks the GCM tag before the bytes are
		// deserialized.
		BaseLocal base = (BaseLocal) new ObjectInputStream(new ByteArrayInputStream(
				Criptografia.descriptografarAleatorio(bytes))).readObject();
		assertEquals(2, base.getAparelhos().size());
		assertEquals(2, base.getGrupos().size());
		// The four interface types come from the schema script, not from the inserts above.
		assertEquals(4, base.getTiposInterface().size());

		File outro = new File("target/export-2.dat");
		// Exports again without calling main, reusing the DeviceManager already started.
		BaseLocalBO.exportar(outro.getPath());
		// Criptografia draws a new random IV on each call, so identical data still gives different
		// files.
		assertFalse(Arrays.equals(bytes, Files.readAllBytes(outro.toPath())));
	}
}

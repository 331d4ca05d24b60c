package com.daldetix.commons.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Criptografia AES/GCM dos arquivos da base local. Cada chamada sorteia um vetor de
 * inicialização, gravado à frente do texto cifrado, de modo que o mesmo conteúdo nunca dá os
 * mesmos bytes; a etiqueta do GCM faz descriptografarAleatorio recusar dados alterados ou que não
 * vieram de criptografarAleatorio.
 */
public class Criptografia {

	private static final String ALGORITMO = "AES/GCM/NoPadding";
	private static final int TAMANHO_IV = 12;
	private static final int TAMANHO_ETIQUETA = 128;
	private static final String FRASE_CHAVE = "com.daldetix.devicemanagement.BaseLocal";

	private static final SecureRandom aleatorio = new SecureRandom();

	private static SecretKeySpec chave() throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(FRASE_CHAVE.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(hash, "AES");
	}

	public static byte[] criptografarAleatorio(byte[] dados) throws IOException {
		try {
			byte[] iv = new byte[TAMANHO_IV];
			aleatorio.nextBytes(iv);
			Cipher cipher = Cipher.getInstance(ALGORITMO);
			cipher.init(Cipher.ENCRYPT_MODE, chave(), new GCMParameterSpec(TAMANHO_ETIQUETA, iv));
			byte[] cifrado = cipher.doFinal(dados);
			byte[] result = Arrays.copyOf(iv, TAMANHO_IV + cifrado.length);
			System.arraycopy(cifrado, 0, result, TAMANHO_IV, cifrado.length);
			return result;
		} catch (GeneralSecurityException e) {
			throw new IOException("Erro ao criptografar: " + e.getMessage(), e);
		}
	}

	public static byte[] descriptografarAleatorio(byte[] dados) throws IOException {
		if (dados.length < TAMANHO_IV) {
			throw new IOException("Dados criptografados incompletos.");
		}
		try {
			Cipher cipher = Cipher.getInstance(ALGORITMO);
			cipher.init(Cipher.DECRYPT_MODE, chave(), new GCMParameterSpec(TAMANHO_ETIQUETA, dados, 0, TAMANHO_IV));
			return cipher.doFinal(dados, TAMANHO_IV, dados.length - TAMANHO_IV);
		} catch (GeneralSecurityException e) {
			throw new IOException("Erro ao descriptografar: " + e.getMessage(), e);
		}
	}
}

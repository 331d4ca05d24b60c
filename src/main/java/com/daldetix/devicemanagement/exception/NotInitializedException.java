package com.daldetix.devicemanagement.exception;

/**
 * Lançada por DeviceManager.getInstance enquanto nenhum init terminou com sucesso.
 */
public class NotInitializedException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotInitializedException() {
		super("DeviceManager nao inicializado.");
	}
}

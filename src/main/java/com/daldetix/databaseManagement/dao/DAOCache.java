package com.daldetix.databaseManagement.dao;

/**
 * Base dos DAOs em memória (_cache_X).
 */
public abstract class DAOCache implements DAOInterface {

	/**
	 * Faz o cache recarregar no próximo getInstance.
	 */
	public abstract void resetUpdateTime();

	public void clearAll() {
		resetUpdateTime();
	}
}

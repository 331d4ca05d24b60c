package com.daldetix.databaseManagement;

/**
 * Tipo do banco registrado. O nome, em minúsculas, compõe o prefixo das classes DAO que o
 * DAOFactory procura (_sqlserver_X); CACHE dispensa conexão e leva aos DAOs _cache_X.
 */
public enum DatabaseType {
	SQLSERVER, CACHE
}

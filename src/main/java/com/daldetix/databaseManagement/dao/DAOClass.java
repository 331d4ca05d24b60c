package com.daldetix.databaseManagement.dao;

/**
 * Base dos DAOs que acessam o banco (_sqlserver_X).
 */
public abstract class DAOClass implements DAOInterface {
}

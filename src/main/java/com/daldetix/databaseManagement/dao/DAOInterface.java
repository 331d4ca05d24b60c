package com.daldetix.databaseManagement.dao;

/**
 * Tipo comum das interfaces DAO entregues pelo DAOFactory.
 */
public interface DAOInterface {
}

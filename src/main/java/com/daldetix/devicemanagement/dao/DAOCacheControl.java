/*
 * Works on the cached form of five device DAOs from DAOFactory, either obtaining each one or
 * emptying it.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.databaseManagement.dao.DAOInterface;

public class DAOCacheControl {

	public static void startAllCaches() {
		DAOFactory.getDAO(AparelhoDAO.class, true);
		DAOFactory.getDAO(TipoInterfaceDAO.class, true);
		DAOFactory.getDAO(TipoMMSDAO.class, true);
		DAOFactory.getDAO(TipoMonofonicoDAO.class, true);
		DAOFactory.getDAO(MultiEstadoDAO.class, true);
	}

	public static void clearAllCaches() {
		for (DAOInterface dao : new DAOInterface[] {
				DAOFactory.getDAO(AparelhoDAO.class, true),
				DAOFactory.getDAO(TipoInterfaceDAO.class, true),
				DAOFactory.getDAO(TipoMMSDAO.class, true),
				DAOFactory.getDAO(TipoMonofonicoDAO.class, true),
				DAOFactory.getDAO(MultiEstadoDAO.class, true)}) {
			// Only DAOs that are DAOCache instances are cleared; any other object returned is
			// skipped.
			if (dao instanceof DAOCache) {
				((DAOCache) dao).clearAll();
			}
		}
	}
}

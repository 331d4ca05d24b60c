/*
 * Holds every MultiEstado in a static map keyed by getIdMultiEstado, filled at class load from
 * BaseLocal or the database DAO, depending on DeviceManager.useLocalBase. getInstance rebuilds it
 * once the timeout has passed. Reads hand out clones, so callers never change the cached objects.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.MultiEstado;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class _cache_MultiEstadoDAO extends DAOCache implements MultiEstadoDAO {
	public static Map<Integer, MultiEstado> _cacheField_keyId = new HashMap<Integer, MultiEstado>();
	private static MultiEstadoDAO daoDb = null;
	private static _cache_MultiEstadoDAO instancia = null;
	private static long lastUpdated;
	/**
	 * 1000*60*60*24 = 86,400,000 ms. The int product fits before it is widened to long.
	 */
	private static long cacheTimeout = 1000 * 60 * 60 * 24; // 24h por padrão
	private static Boolean reloading;
	static {
		reload();
		lastUpdated = System.currentTimeMillis();
		reloading = false;
	}

	private static void reload() {
		Map<Integer, MultiEstado> hashId = new HashMap<Integer, MultiEstado>();
		Collection<MultiEstado> lista = null;
		if (DeviceManager.useLocalBase) {
			lista = BaseLocal.getInstance().getMultiEstados();
		} else {
			daoDb = (MultiEstadoDAO) DAOFactory.getDAO(MultiEstadoDAO.class,
					false);
			lista = daoDb.getMultiEstados();
		}
		for (MultiEstado me : lista) {
			// A repeated id keeps only the last entry.
			hashId.put(me.getIdMultiEstado(), me);
		}
		// troca o mapa em uso pelo recarregado; o antigo fica inteiro para quem ainda o lê
		synchronized (_cacheField_keyId) {
			_cacheField_keyId = hashId;
		}
	}

	private static synchronized void reloadIfNeeded() {
		// Reloads only after more than 86,400,000 ms since lastUpdated, or at once after
		// resetUpdateTime has set it to 0.
		if (System.currentTimeMillis() - cacheTimeout > lastUpdated) {
			synchronized (reloading) {
				if (!reloading) {
					reloading = true;
					try {
						reload();
					} finally {
						// Also when reload throws: the maps in use stay, and the next try comes after the
						// timeout or a resetUpdateTime.
						reloading = false;
						lastUpdated = System.currentTimeMillis();
					}
				}
			}
		}
	}


	private _cache_MultiEstadoDAO() {
	}

	public synchronized static _cache_MultiEstadoDAO getInstance() {
		reloadIfNeeded();
		if (instancia == null) {
			instancia = new _cache_MultiEstadoDAO();
		}

		return instancia;
	}

	public void resetUpdateTime() {
		// The reload happens on the next getInstance, not here.
		lastUpdated = 0;
	}

	public MultiEstado getMultiEstadoById(Integer idMultiEstado) {

		MultiEstado me = null;
		// An unknown id gives null; a match gives a clone.
		me = _cacheField_keyId.get(idMultiEstado);
		if (me != null)
			me = (MultiEstado) me.clone();
		return me;

	}

	public Collection<MultiEstado> getMultiEstados() {
		Collection<MultiEstado> result = new ArrayList<MultiEstado>();
		// One clone per cached entry, in HashMap iteration order, which is not fixed. An empty
		// cache gives an empty list.
		for (MultiEstado me : _cacheField_keyId.values()) {
			result.add((MultiEstado) me.clone());
		}
		return result;
	}
}

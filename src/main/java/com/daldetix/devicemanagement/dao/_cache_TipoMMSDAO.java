/*
 * Holds every TipoMMS in a static map keyed by getIdTipoMMS, filled at class load from BaseLocal
 * or the database DAO, depending on DeviceManager.useLocalBase. getInstance rebuilds it once the
 * timeout has passed. Reads return clones of the cached entries.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.TipoMMS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class _cache_TipoMMSDAO extends DAOCache implements TipoMMSDAO {
	public static Map<Integer, TipoMMS> _cacheField_keyId = new HashMap<Integer, TipoMMS>();
	private static TipoMMSDAO daoDb = null;
	private static _cache_TipoMMSDAO instancia = null;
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
		Map<Integer, TipoMMS> hashId = new HashMap<Integer, TipoMMS>();
		Collection<TipoMMS> lista = null;
		if (DeviceManager.useLocalBase) {
			lista = BaseLocal.getInstance().getTiposMMS();
		} else {
			daoDb = (TipoMMSDAO) DAOFactory.getDAO(TipoMMSDAO.class,
					false);
			lista = daoDb.getTiposMMS();
		}
		for (TipoMMS tm : lista) {
			// A repeated id keeps only the last entry.
			hashId.put(tm.getIdTipoMMS(), tm);
		}
		// troca o mapa em uso pelo recarregado; o antigo fica inteiro para quem ainda o lê
		synchronized (_cacheField_keyId) {
			_cacheField_keyId = hashId;
		}
	}

	private static synchronized void reloadIfNeeded() {
		// Reloads only after more than 86,400,000 ms since lastUpdated, or at once after
		// resetUpdateTime sets it to 0.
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


	private _cache_TipoMMSDAO() {
	}

	public synchronized static _cache_TipoMMSDAO getInstance() {
		reloadIfNeeded();
		if (instancia == null) {
			instancia = new _cache_TipoMMSDAO();
		}

		return instancia;
	}

	public void resetUpdateTime() {
		// The reload happens on the next getInstance call.
		lastUpdated = 0;
	}

	public TipoMMS getTipoMMSById(Integer idTipoMMS) {

		TipoMMS tm = null;
		// An unknown id gives null; a match gives a clone.
		tm = _cacheField_keyId.get(idTipoMMS);
		if (tm != null)
			tm = (TipoMMS) tm.clone();
		return tm;

	}

	public Collection<TipoMMS> getTiposMMS() {
		Collection<TipoMMS> result = new ArrayList<TipoMMS>();
		// Clones in HashMap iteration order, which is not fixed; an empty cache gives an empty
		// list.
		for (TipoMMS tm : _cacheField_keyId.values()) {
			result.add((TipoMMS) tm.clone());
		}
		return result;
	}
}

/*
 * Holds every TipoInterface in a static map keyed by getIdTipoInterface, filled at class load from
 * BaseLocal when DeviceManager.useLocalBase is set and from the database DAO otherwise.
 * getInstance rebuilds the map once more than a day has passed since the last load. Lookups and
 * listings hand out clones, so callers cannot change the cached entries.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.TipoInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class _cache_TipoInterfaceDAO extends DAOCache implements TipoInterfaceDAO {
	public static Map<Integer, TipoInterface> _cacheField_keyId = new HashMap<Integer, TipoInterface>();
	private static TipoInterfaceDAO daoDb = null;
	private static _cache_TipoInterfaceDAO instancia = null;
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
		Map<Integer, TipoInterface> hashId = new HashMap<Integer, TipoInterface>();
		Collection<TipoInterface> lista = null;
		if (DeviceManager.useLocalBase) {
			lista = BaseLocal.getInstance().getTiposInterface();
		} else {
			daoDb = (TipoInterfaceDAO) DAOFactory.getDAO(TipoInterfaceDAO.class,
					false);
			lista = daoDb.getTiposInterface();
		}
		for (TipoInterface ti : lista) {
			// A repeated id keeps only the last entry read.
			hashId.put(ti.getIdTipoInterface(), ti);
		}
		// troca o mapa em uso pelo recarregado; o antigo fica inteiro para quem ainda o lê
		synchronized (_cacheField_keyId) {
			_cacheField_keyId = hashId;
		}
	}

	private static synchronized void reloadIfNeeded() {
		// Example: lastUpdated at t and now at t + 86,400,001 gives 1 > 0, so the map reloads.
		// Setting lastUpdated to 0 makes the test pass at once.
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

	private _cache_TipoInterfaceDAO() {
	}

	public synchronized static _cache_TipoInterfaceDAO getInstance() {
		reloadIfNeeded();
		if (instancia == null) {
			instancia = new _cache_TipoInterfaceDAO();
		}

		return instancia;
	}

	public void resetUpdateTime() {
		// The reload happens on the next getInstance, not here.
		lastUpdated = 0;
	}

	public TipoInterface getTipoInterfaceById(Integer idTipoInterface) {

		TipoInterface ti = null;
		// An id not in the map gives null rather than an empty object.
		ti = _cacheField_keyId.get(idTipoInterface);
		if (ti != null)
			ti = (TipoInterface) ti.clone();
		return ti;

	}

	public Collection<TipoInterface> getTiposInterface() {
		Collection<TipoInterface> result = new ArrayList<TipoInterface>();
		// One clone per cached entry, in unspecified HashMap order; an empty cache gives an empty
		// list.
		for (TipoInterface ti : _cacheField_keyId.values()) {
			result.add((TipoInterface) ti.clone());
		}
		return result;
	}

}

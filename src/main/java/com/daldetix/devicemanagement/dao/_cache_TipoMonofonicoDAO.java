/*
 * Holds every TipoMonofonico in a static map keyed by name rather than id, filled at class load
 * from BaseLocal or the database DAO, depending on DeviceManager.useLocalBase. getInstance
 * rebuilds it when the timeout has passed. The lookup by name and the full listing both return
 * clones, so callers never change the cached entries.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.TipoMonofonico;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class _cache_TipoMonofonicoDAO extends DAOCache implements
		TipoMonofonicoDAO {
	public static Map<String, TipoMonofonico> _cacheField_keyNome = new HashMap<String, TipoMonofonico>();
	private static TipoMonofonicoDAO daoDb = null;
	private static _cache_TipoMonofonicoDAO instancia = null;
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

	private _cache_TipoMonofonicoDAO() {
	}

	private static void reload() {
		Map<String, TipoMonofonico> hashNome = new HashMap<String, TipoMonofonico>();
		Collection<TipoMonofonico> lista = null;
		if (DeviceManager.useLocalBase) {
			lista = BaseLocal.getInstance().getTiposMonofonico();
		} else {
			daoDb = (TipoMonofonicoDAO) DAOFactory.getDAO(
					TipoMonofonicoDAO.class, false);
			lista = daoDb.getTiposMonofonico();
		}
		for (TipoMonofonico tm : lista) {
			// Entries that share a name collapse to the last one read, so the listing can hold
			// fewer items than the source.
			hashNome.put(tm.getNome(), tm);
		}
		// troca o mapa em uso pelo recarregado; o antigo fica inteiro para quem ainda o lê
		synchronized (_cacheField_keyNome) {
			_cacheField_keyNome = hashNome;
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

	public synchronized static _cache_TipoMonofonicoDAO getInstance() {
		reloadIfNeeded();
		if (instancia == null) {
			instancia = new _cache_TipoMonofonicoDAO();
		}

		return instancia;
	}

	public void resetUpdateTime() {
		// The reload happens on the next getInstance call.
		lastUpdated = 0;
	}

	public TipoMonofonico getTipoMonofonicoByNome(String nome) {

		TipoMonofonico tm = null;
		// The name must match exactly as stored; an unknown name gives null.
		tm = _cacheField_keyNome.get(nome);
		if (tm != null)
			tm = (TipoMonofonico) tm.clone();
		return tm;

	}

	public Collection<TipoMonofonico> getTiposMonofonico() {
		Collection<TipoMonofonico> result = new ArrayList<TipoMonofonico>();
		// One clone per distinct name, in unspecified HashMap order; an empty cache gives an empty
		// list.
		for (TipoMonofonico tm : _cacheField_keyNome.values()) {
			result.add((TipoMonofonico) tm.clone());
		}
		return result;
	}
}

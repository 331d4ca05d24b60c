/*
 * Keeps all attributes in memory, indexed by id and by lowercased name, and serves lookups and
 * per-device attribute maps from them. reload fills both maps from the local base or the database
 * DAO, picked by DeviceManager.useLocalBase. It runs at class load and whenever getInstance finds
 * the maps more than a day old. Per-device queries go through the AparelhoDAO from DAOFactory, so
 * they depend on that DAO finding the user agent. setAtributoXAparelho writes to the store first
 * and only then changes the device's map; with the local base on it returns false.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.Atributo;
import com.daldetix.devicemanagement.bean.BaseLocal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class _cache_AtributoDAO extends DAOCache implements AtributoDAO {

	@SuppressWarnings("unchecked")
	public static Map<Integer,Atributo> _cacheField_keyIdAtributo = new HashMap();
	@SuppressWarnings("unchecked")
	public static Map<String,Atributo> _cacheField_keyNomeAtributo = new HashMap();


	private static AtributoDAO daoDb    = null;
	private static AparelhoDAO daoAparelho = null;
	private static _cache_AtributoDAO instancia = null;

	private static long lastUpdated;
	private static long cacheTimeout = 24*60*60*1000; /* 1 day */
	private static Boolean reloading;


	static {
		reload();
		lastUpdated = System.currentTimeMillis();
		reloading = false;
	}

	@SuppressWarnings("unchecked")
	private static void reload() {
		Map<Integer, Atributo> hashIdAtributo = new HashMap();
		Map<String, Atributo> hashNomeAtributo = new HashMap();
		Map<Integer, Atributo> lista = null;
		if (DeviceManager.useLocalBase) {
			// The local base gives a collection, so it is keyed by id here to match the database
			// DAO's map; a repeated id keeps the last attribute.
			lista = new HashMap();
			Collection<Atributo> atributos = BaseLocal.getInstance().getAtributos();
			Iterator<Atributo> i = atributos.iterator();
			while (i.hasNext()) {
				Atributo atributo = i.next();
				lista.put(atributo.getIdAtributo(), atributo);
			}
		} else {
			daoDb = (AtributoDAO) DAOFactory.getDAO(AtributoDAO.class, false);
			lista = daoDb.getAtributos();
		}
		Iterator<Map.Entry<Integer,Atributo>> i = lista.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<Integer,Atributo> item = i.next();
			hashIdAtributo.put(item.getKey(), item.getValue());
			hashNomeAtributo.put(item.getValue().getNome().toLowerCase(), item.getValue());
		}

		// The old maps are left whole for readers that still hold them.
		synchronized (_cacheField_keyIdAtributo) {
			_cacheField_keyIdAtributo = hashIdAtributo;
		}
		
		synchronized (_cacheField_keyNomeAtributo) {
			_cacheField_keyNomeAtributo = hashNomeAtributo;
		}

	}

	private static synchronized void reloadIfNeeded() {
		// Reloads under the same rule as the device cache: more than 86,400,000 ms since
		// lastUpdated, or lastUpdated reset to 0.
		if ((System.currentTimeMillis()-cacheTimeout) > lastUpdated) {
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

	private _cache_AtributoDAO() {


	}

	public static synchronized _cache_AtributoDAO getInstance() {
		reloadIfNeeded();
		if (_cache_AtributoDAO.instancia == null) {
			_cache_AtributoDAO.instancia = new _cache_AtributoDAO();

		}
		return _cache_AtributoDAO.instancia;
	}

	public void resetUpdateTime() {
		lastUpdated = 0;
	}

	/**
	 * @return the dao
	 */
	public static AparelhoDAO getDaoAparelho() {
		if (daoAparelho == null) {
			daoAparelho = (AparelhoDAO) DAOFactory.getDAO(AparelhoDAO.class, DeviceManager.useLocalBase);
		}
		return daoAparelho;
	}

	/**
	 * Returns a copy of the id map, so callers can change it without touching the cache.
	 */
	public synchronized Map<Integer, Atributo> getAtributos() {
		Map<Integer, Atributo> lista = new HashMap();
		lista.putAll(_cacheField_keyIdAtributo);
		return lista;
	}
	
	/**
	 * Lists every cached attribute for which the device's map has no value, absent or null, each
	 * with an empty string; the user agent must resolve to a device.
	 */
	public synchronized Map<Atributo, String> getAtributosNotInUserAgent(String userAgent) {
		Map<Atributo, String> result = new HashMap();
		Map<Atributo, String> local = getDaoAparelho().getAparelhoByUserAgent(userAgent).getAtributos();
		Iterator<Atributo> i = _cacheField_keyIdAtributo.values().iterator();
		while (i.hasNext()) {
			Atributo atributo = i.next();
			if (local.get(atributo) == null) {
				result.put(atributo, "");
			}
		}
		
		return result;
	}

	public synchronized Atributo getAtributoByIdAtributo(Integer idAtributo) {
		return _cacheField_keyIdAtributo.get(idAtributo);
	}


	/**
	 * Retorna um mapa com os atributos de um aparelho indicado pelo seu userAgent
	 * @param   userAgent do aparelho
	 * @return Map<Atributo,String>
	 */
	@SuppressWarnings("unchecked")
	public Map<Atributo, String> getAtributosByAparelho(String userAgent) {
		return getDaoAparelho().getAparelhoByUserAgent(userAgent).getAtributos();
	}
	
	/**
	 * Records the link in the store, then puts the attribute with an empty value into the device's
	 * map and sets that map back on the device; this needs the database DAO that reload sets.
	 */
	public synchronized boolean setAtributoXAparelho(Integer idAtributo, String userAgent) {
		boolean result = false;
		if (DeviceManager.useLocalBase) {
			return false;
		}
		result = daoDb.setAtributoXAparelho(idAtributo, userAgent);
		if (result) {
			Map<Atributo,String> map = getDaoAparelho().getAparelhoByUserAgent(userAgent).getAtributos();
			Atributo atributo = getAtributoByIdAtributo(idAtributo);
			map.put(atributo,"");
			getDaoAparelho().getAparelhoByUserAgent(userAgent).setAtributos(map);
		}
		return result;
	}
	
	/**
	 * Lookup ignores case; nome must be non-null, and an unknown name gives null.
	 */
	public Atributo getAtributoByNome(String nome) {
		return _cacheField_keyNomeAtributo.get(nome.toLowerCase());
	}
}

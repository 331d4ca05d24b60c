/*
 * Holds every Grupo in a static map keyed by group id, filled at class load and rebuilt by
 * getInstance after the timeout. It reads BaseLocal when DeviceManager.useLocalBase is set and the
 * database GrupoDAO otherwise. Device queries go through the AparelhoDAO record for a user agent,
 * and setGrupoXAparelho writes a link to the database and then mirrors it into that record's group
 * map.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOCache;
import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.BaseLocal;
import com.daldetix.devicemanagement.bean.Grupo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class _cache_GrupoDAO extends DAOCache implements GrupoDAO {
	public static Map<Integer, Grupo> _cacheField_keyIdGrupo = new HashMap<Integer, Grupo>();
	private static GrupoDAO daoDb = null;
	private static AparelhoDAO daoAparelho = null;
	private static _cache_GrupoDAO instancia = null;
	private static long lastUpdated;
	private static long cacheTimeout = 1000 * 60 * 60 * 24; // 24h por padrão
	private static Boolean reloading;
	static {
		// Runs once when the class loads, so the map is filled before the first getInstance; an
		// exception here makes class initialization fail.
		reload();
		lastUpdated = System.currentTimeMillis();
		reloading = false;
	}

	private static void reload() {
		Map<Integer, Grupo> hashIdGrupo = new HashMap<Integer, Grupo>();
		Map<Integer, Grupo> lista = null;
		if (DeviceManager.useLocalBase) {
			lista = new HashMap<Integer, Grupo>();
			Collection<Grupo> grupos = BaseLocal.getInstance().getGrupos();
			for (Iterator<Grupo> i = grupos.iterator(); i.hasNext();) {
				Grupo grupo = i.next();
				// A repeated id keeps only the last group put.
				lista.put(grupo.getIdGrupo(), grupo);
			}
		} else {
			daoDb = (GrupoDAO) DAOFactory.getDAO(GrupoDAO.class, false);
			lista = daoDb.getGrupos();
		}
	
		// Copies the source entries into a new map, so the cache does not hold the map the
		// database DAO returned.
		for (Map.Entry<Integer, Grupo> grupo:lista.entrySet()) {
			hashIdGrupo.put(grupo.getKey(), grupo.getValue());
		}
		// troca o mapa em uso pelo recarregado; o antigo fica inteiro para quem ainda o lê
		synchronized (_cacheField_keyIdGrupo) {
			_cacheField_keyIdGrupo = hashIdGrupo;
		}
	}

	private static synchronized void reloadIfNeeded() {
		// True only when more than cacheTimeout ms have passed. After resetUpdateTime sets
		// lastUpdated to 0, any current time minus 86,400,000 is above 0, so a reload runs.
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
	

	private _cache_GrupoDAO() {
	}

	public synchronized static _cache_GrupoDAO getInstance() {
		reloadIfNeeded();
		if (instancia == null) {
			instancia = new _cache_GrupoDAO();
		}

		return instancia;
	}

	public void resetUpdateTime() {
		// Takes effect on the next getInstance call, not at once.
		lastUpdated = 0;
	}

	public static AparelhoDAO getDaoAparelho() {
		// Created on first use, with the local-base flag passed to the factory.
		if (daoAparelho == null)
			daoAparelho = (AparelhoDAO) DAOFactory.getDAO(
					AparelhoDAO.class, DeviceManager.useLocalBase);

		return daoAparelho;
	}

	public synchronized Map<Integer, Grupo> getGrupos() {
		Map<Integer, Grupo> lista = new HashMap<Integer, Grupo>();
		// Gives a new map, so callers can add or remove entries without changing the cache; the
		// Grupo values are the cached objects, not clones.
		lista.putAll(_cacheField_keyIdGrupo);
		return lista;
	}
	
	public synchronized Map<Integer, Grupo> getGruposNotInUserAgent(String userAgent) {
		Map<Integer, Grupo> result = new HashMap<Integer, Grupo>();
		Map<Integer, Grupo> local = getDaoAparelho().getAparelhoByUserAgent(userAgent).getGrupos();
		// Keeps the cached groups whose id is missing from the device's group map. Cache ids 1, 2
		// and 3 with device ids {2} give {1, 3}.
		for(Iterator<Grupo> i = _cacheField_keyIdGrupo.values().iterator();i.hasNext();){
			Grupo grupo = i.next();
			if (local.get(grupo.getIdGrupo()) == null) {
				result.put(grupo.getIdGrupo(), grupo);
			}
		}
		return result;
	}
	
	public synchronized Grupo getGrupoByIdGrupo( Integer idGrupo) {
		Grupo result = new Grupo();
		for(Iterator<Grupo> i = _cacheField_keyIdGrupo.values().iterator();i.hasNext();){
		    Grupo grupo = i.next();
			Integer id = grupo.getIdGrupo(); 
			if(id.compareTo(idGrupo) == 0){
				// Only the match is cloned, so caller changes never reach the cached group. An
				// unknown id gives the empty Grupo.
				result = (Grupo)grupo.clone();
				break;
			}
		}
		return result;
	}

	public Map<Integer, Grupo>  getGruposByAparelho(String userAgent) {
		return getDaoAparelho().getAparelhoByUserAgent(userAgent).getGrupos();
	}

	public synchronized boolean setGrupoXAparelho(Integer idGrupo,
			String userAgent) {
		boolean result = false;
		// With the local base nothing is written and the result is false.
		if (DeviceManager.useLocalBase) {

			return false;
		}
		result = daoDb.setGrupoXAparelho(idGrupo, userAgent);
		if (result) {
			// On success, a clone of the cached group is put in the device's group map under its
			// id, and the map is set back on the record returned for the same user agent.
			Map<Integer, Grupo> map = getDaoAparelho().getAparelhoByUserAgent(userAgent).getGrupos();
			Grupo grupo = this.getGrupoByIdGrupo(idGrupo);
			map.put(grupo.getIdGrupo(),grupo);
			getDaoAparelho().getAparelhoByUserAgent(userAgent).setGrupos(map);
		}
		return result;
	}
}

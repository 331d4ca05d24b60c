package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.Grupo;

import java.util.Map;

/**
 * All three lookups return maps keyed by Integer, but BaseLocalBO exports only the values of
 * getGrupos, so the keys are not written to the local base. DAOCacheControl neither starts nor
 * clears a cache for this DAO.
 */
public interface GrupoDAO extends DAOInterface {

	/**
	 * This method retrieves a Collection of <code>Grupo</code> objects recorded in the database.
	 * 
	 * @return A Collection containing all Grupos in the database
	 */
	public Map<Integer, Grupo> getGrupos();
	 
	/**
	 * This method retrieves a Collection of <code>Grupo</code> objects recorded in the database that cannot be matched to an <code>Aparelho</code>'s User-Agent
	 * 
	 * @param userAgent The User-Agent to be checked
	 * @return A Collection containing all Grupos in the database
	 */
	public Map<Integer, Grupo> getGruposNotInUserAgent(String userAgent);

	/**
	 * 
	 * @param idGrupo
	 * @return A <code>Grupo</code> object with the indicated idGrupo provided (there should be only one != null)
	 */
	public Grupo getGrupoByIdGrupo(Integer idGrupo);

	/**
	 * This method retrieves a Collection of key-pairs representing all <code>Grupo</code> objects that can be matched to an <code>Aparelho</code>'s User-Agent
	 * 
	 * @return A Collection containing all Grupos that match all Devices in the User-Agent
	 */
	public Map<Integer, Grupo> getGruposByAparelho(String userAgent);

	/**
	 * This method takes an idGrupo (Integer) and a User-Agent and links that Grupo to that User-Agent in the database
	 * 
	 * @param idGrupo The idGrupo key
	 * @param userAgent The User-Agent of the device
	 * @return true if the operation is successfull, otherwise false
	 */
	public boolean setGrupoXAparelho(Integer idGrupo, String userAgent);
}

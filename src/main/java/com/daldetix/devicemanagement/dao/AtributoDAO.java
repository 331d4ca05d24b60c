package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.Atributo;

import java.util.Map;

/**
 * getAtributos is keyed by Integer, but BaseLocalBO exports only its values, so the keys are not
 * written to the local base. The per-User-Agent maps are keyed by Atributo instead, each with a
 * String value. DAOCacheControl neither starts nor clears a cache for this DAO.
 */
public interface AtributoDAO extends DAOInterface {

	/**
	 * This method retrieves a Collection of <code>Atributo</code> objects recorded in the database.
	 * 
	 * @return A Collection containing all Atributos in the database
	 */
	public Map<Integer, Atributo> getAtributos();
	 
	/**
	 * This method retrieves a Collection of <code>Atributo</code> objects recorded in the database that cannot be matched to an <code>Aparelho</code>'s User-Agent
	 * 
	 * @param userAgent The User-Agent to be checked
	 * @return A Collection containing all Atributos in the database
	 */
	public Map<Atributo, String> getAtributosNotInUserAgent(String userAgent);

	/**
	 * 
	 * @param nomeAtributo
	 * @return The <code>Atributo</code> object with the nomeAtributo provided
	 */
	public Atributo getAtributoByNome(String nomeAtributo);
	
	/**
	 * 
	 * @param idAtributo
	 * @return An <code>Atributo</code> object with id equal to <code>idAtributo</code>
	 */
	public Atributo getAtributoByIdAtributo(Integer idAtributo);

	/**
	 * This method retrieves a Collection of key-pairs representing all <code>Atributo</code> objects that can be matched to an <code>Aparelho</code>'s User-Agent
	 * 
	 * @return A Collection containing all Atributos that match all Devices in the User-Agent
	 */
	public Map<Atributo, String> getAtributosByAparelho(String userAgent);

	/**
	 * This method takes an idAtributo (Integer) and a User-Agent and links that Attribute to that User-Agent in the database
	 * 
	 * @param idAtributo The idAtributo key
	 * @param userAgent The User-Agent of the device
	 * @return true if the operation is successfull, otherwise false
	 */
	public boolean setAtributoXAparelho(Integer idAtributo, String userAgent);
}

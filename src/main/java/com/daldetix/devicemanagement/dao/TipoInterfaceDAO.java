package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.TipoInterface;

import java.util.Collection;

/**
 * TipoInterfaceBO scans getTiposInterface() directly in getProperTipoInterface, so its iteration
 * order decides ties there.
 */
public interface TipoInterfaceDAO extends DAOInterface {

	/**
	 * This method fetches a collection of all <code>TipoInterface</code> objects 
	 * recorded in the database.
	 * 
	 * @return A Collection containing all TipoInterfaces in the database
	 */
	public Collection<TipoInterface> getTiposInterface();
	 
	/**
	 * 
	 * @param idTipoInterface
	 */
	public TipoInterface getTipoInterfaceById(Integer idTipoInterface);

}

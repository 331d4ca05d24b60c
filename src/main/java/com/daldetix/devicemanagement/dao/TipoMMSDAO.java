package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.TipoMMS;

import java.util.Collection;

/**
 * DAOCacheControl starts and clears its cache. BaseLocalBO exports getTiposMMS() as a list.
 */
public interface TipoMMSDAO extends DAOInterface {

	/**
	 * This method fetches a collection of all <code>TipoMMS</code> objects 
	 * recorded in the database.
	 * 
	 * @return A Collection containing all TipoMMSs in the database
	 */
	public Collection<TipoMMS> getTiposMMS();
	 
	/**
	 * 
	 * @param idTipoMMS
	 */
	public TipoMMS getTipoMMSById(Integer idTipoMMS);
}

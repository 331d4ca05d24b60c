package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.MultiEstado;

import java.util.Collection;

/**
 * DAOCacheControl starts and clears its cache. BaseLocalBO exports getMultiEstados() as a list.
 */
public interface MultiEstadoDAO extends DAOInterface {

	/**
	 * This method fetches a collection of all <code>MultiEstado</code> objects 
	 * recorded in the database.
	 * 
	 * @return A Collection containing all MultiEstados in the database
	 */
	public Collection<MultiEstado> getMultiEstados();
	 
	/**
	 * 
	 * @param idMultiEstado
	 */
	public MultiEstado getMultiEstadoById(Integer idMultiEstado);

}

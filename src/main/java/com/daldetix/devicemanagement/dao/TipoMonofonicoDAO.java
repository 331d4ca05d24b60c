package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.TipoMonofonico;

import java.util.Collection;

/**
 * TipoMonofonicoBO calls getTipoMonofonicoByNome with "SCKL" and "iMelody" during its static
 * initialization.
 */
public interface TipoMonofonicoDAO extends DAOInterface {

	/**
	 * This method fetches a collection of all <code>TipoMonofonico</code> objects 
	 * recorded in the database.
	 * 
	 * @return A Collection containing all TipoMonofonicos in the database
	 */
	public Collection<TipoMonofonico> getTiposMonofonico();
	 
	/**
	 * 
	 * @param nome
	 */
	public TipoMonofonico getTipoMonofonicoByNome(String nome);

}

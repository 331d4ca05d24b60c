/*
 * Builds one DAO and looks up two entries by name in it, both once, when the class is first
 * initialized.
 */
package com.daldetix.devicemanagement.bo;

import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.TipoMonofonico;
import com.daldetix.devicemanagement.dao.TipoMonofonicoDAO;

public class TipoMonofonicoBO {
	public static TipoMonofonicoDAO tmd = (TipoMonofonicoDAO) DAOFactory.getDAO(TipoMonofonicoDAO.class, DeviceManager.useCaches); 

	/**
	 * tmd must stay declared above these, since static initializers run in textual order.
	 */
	public static final TipoMonofonico SCKL = tmd.getTipoMonofonicoByNome("SCKL");
	public static final TipoMonofonico iMelody = tmd.getTipoMonofonicoByNome("iMelody"); 
}

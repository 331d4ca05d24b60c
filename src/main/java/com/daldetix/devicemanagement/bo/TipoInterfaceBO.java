/*
 * Looks up interface types through the DAO that DAOFactory returns, with caching set by
 * DeviceManager.useCaches. One method lists copies ordered by preference; the other scans every
 * type for the best match to a device's markup, image and width limits.
 */
package com.daldetix.devicemanagement.bo;

import com.daldetix.databaseManagement.dao.DAOFactory;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.TipoInterface;
import com.daldetix.devicemanagement.dao.TipoInterfaceDAO;

import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class TipoInterfaceBO {

	public static final Integer INTERFACE_WML_BASICA = new Integer("1");
	public static final Integer INTERFACE_WML_POWER = new Integer("2");
	public static final Integer INTERFACE_XHTML_BASICA = new Integer("3");
	public static final Integer INTERFACE_XHTML_POWER = new Integer("4");

	public static TipoInterface getTipoInterfaceById(Integer idTipoInterface) {
		TipoInterfaceDAO tipoInterfaceDAO = (TipoInterfaceDAO) DAOFactory.getDAO(TipoInterfaceDAO.class, DeviceManager.useCaches);
		return tipoInterfaceDAO.getTipoInterfaceById(idTipoInterface);
	}

	@SuppressWarnings("unchecked")
	public static SortedSet<TipoInterface> getTiposInterface() {
		// Sorts by grauPreferencia ascending, then by id, so two types with the same preference
		// are both kept rather than treated as duplicates by the TreeSet.
		SortedSet<TipoInterface> lista = new TreeSet(new Comparator<TipoInterface>() {
			public int compare(TipoInterface first, TipoInterface second) {
				int comparison = 0;
				comparison = first.getGrauPreferencia().compareTo(second.getGrauPreferencia());
				if (comparison == 0) {
					comparison = first.getIdTipoInterface().compareTo(second.getIdTipoInterface());
				}
				return comparison;
			}
		});
		TipoInterfaceDAO tipoInterfaceDAO = (TipoInterfaceDAO) DAOFactory.getDAO(TipoInterfaceDAO.class, DeviceManager.useCaches);
		for (TipoInterface ti : tipoInterfaceDAO.getTiposInterface()) {
			// The set holds the results of clone() rather than the DAO's own instances.
			lista.add((TipoInterface) ti.clone());
		}
		return lista;
	}

	public static TipoInterface getProperTipoInterface(boolean xhtml, boolean images, Integer largura) {
		TipoInterfaceDAO tipoInterfaceDAO = (TipoInterfaceDAO) DAOFactory.getDAO(TipoInterfaceDAO.class, DeviceManager.useCaches);
		Iterator<TipoInterface> it = tipoInterfaceDAO.getTiposInterface().iterator();
		boolean found = false;
		TipoInterface ti = null, result = null;
		while (it.hasNext() && !found) {
			ti = it.next();
			// A type qualifies when its larguraMinima is at most largura, it is not XHTML unless
			// xhtml is true, and it has no design images unless images is true.
			if (ti.getLarguraMinima().intValue() <= largura.intValue() && ((xhtml || !ti.getLinguagemDesenvolvimento().equals("XHTML"))) && (images || !ti.isContemImagemDesign())) {
				// The highest grauPreferencia wins. A null on the candidate counts as -1 and a
				// null on the current result as -2, so a null candidate still replaces a null
				// result. Ties keep the earlier one: preferences 2, 5, 5 select the first 5.
				if (result == null || (ti.getGrauPreferencia() == null ? -1 : ti.getGrauPreferencia().intValue()) > (result.getGrauPreferencia() == null ? -2 : result.getGrauPreferencia().intValue())) {
					result = ti;
				}
			}
		}
		// Null when no type qualifies.
		return result;
	}
}

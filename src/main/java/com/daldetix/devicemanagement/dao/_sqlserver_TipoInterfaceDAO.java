/*
 * Reads interface types from DM_TipoInterface, one by id or all of them, and turns each row into a
 * TipoInterface through fillTipoInterface. Both public methods get a connection for
 * DeviceManager.getDbLabel() and call fechar in finally. When an exception is logged, they return
 * null or the list built so far.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.TipoInterface;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class _sqlserver_TipoInterfaceDAO extends DAOClass implements TipoInterfaceDAO {


	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoInterfaceDAO#getTipoInterfaceById(java.lang.Integer)
	 */
	public TipoInterface getTipoInterfaceById(Integer idTipoInterface){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		TipoInterface result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoInterface " +
		    		 "WHERE idTipoInterface = ?";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{idTipoInterface});

		    // Only the first row is read. If no row matches, or fillTipoInterface cannot map the
		    // row, result stays null.
		    if (rs.next()){
		    	result = fillTipoInterface(rs);
		    }

		} catch (Exception e) {
			log.error(new StringBuilder("Exce\u00e7\u00e3o: ").append(e.toString()).toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i=0; i< ste.length; i++){
				log.debug(new StringBuilder("Exce\u00e7\u00e3o StackTrace: ").append(ste[i]).toString());
			}
			e.printStackTrace();
		} finally {
			if (conexao != null) {
				conexao.fechar();
			}
		}
		if (log.isTraceEnabled()){log.trace("Resultado = " + result);log.trace("Saindo do m\u00e9todo.");}

		return result;
	}

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoInterfaceDAO#getTiposInterface()
	 */
	public Collection<TipoInterface> getTiposInterface(){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Collection<TipoInterface> result = new LinkedList<TipoInterface>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoInterface ";

		    ResultSet rs = conexao.executarConsulta(sql);

		    while(rs.next()){
		    	// fillTipoInterface returns null for a row it cannot map, and that null is added
		    	// to the list as is.
		    	result.add(fillTipoInterface(rs));
		    }

		} catch (Exception e) {
			log.error(new StringBuilder("Exce\u00e7\u00e3o: ").append(e.toString()).toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i=0; i< ste.length; i++){
				log.debug(new StringBuilder("Exce\u00e7\u00e3o StackTrace: ").append(ste[i]).toString());
			}
			e.printStackTrace();
		} finally {
			if (conexao != null) {
				conexao.fechar();
			}
		}
		if (log.isTraceEnabled()){log.trace("Resultado = " + result);log.trace("Saindo do m\u00e9todo.");}

		return result;
	}

	/**
	 * Handles its own exceptions and never throws. A null rs, or any failure to read or parse,
	 * gives null.
	 */
	private TipoInterface fillTipoInterface(ResultSet rs) {

		TipoInterface ti = null;
		if (rs != null){
			try {
				// s holds each nullable column so that it is read only once, before the null check
				// and the parse.
				String s;
				// grauPreferencia is read as text and parsed: NULL stays null, "3" becomes 3, and
				// text that is not a number throws NumberFormatException, which is caught below.
				// larguraMinima is parsed the same way, but NULL becomes 0. getBoolean reads a
				// NULL flag as false.
				ti = new TipoInterface(new Integer(rs.getInt("idTipoInterface")),
					    		rs.getString("nomeInterface"),
					    		(s = rs.getString("grauPreferencia")) == null ? null : new Integer(s),
					    		rs.getString("linguagemDesenvolvimento"),
					    		rs.getBoolean("flagContemImagensDesign"),
					    		(s = rs.getString("larguraMinima")) == null ? new Integer(0) : new Integer(s));
			} catch (Exception e) {
				log.error(new StringBuilder("Exce\u00e7\u00e3o: ").append(e.toString()).toString());
				StackTraceElement[] ste = e.getStackTrace();
				for (int i=0; i< ste.length; i++){
					log.debug(new StringBuilder("Exce\u00e7\u00e3o StackTrace: ").append(ste[i]).toString());
				}
				e.printStackTrace();
			}
		}

		return ti;
	}
}

/*
 * Reads DM_MultiEstado rows as MultiEstado beans holding an id and nome, either all of them or one
 * by id. Each method gets its own connection for DeviceManager.getDbLabel() and closes it with
 * fechar in finally. On any exception it logs the error and returns what it has built: an empty or
 * partly filled list, or null.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.MultiEstado;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.log4j.Logger;

public class _sqlserver_MultiEstadoDAO extends DAOClass implements MultiEstadoDAO {


	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.MultiEstadoDAO#getMultiEstados()
	 */
	public Collection<MultiEstado> getMultiEstados(){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Collection<MultiEstado> result = new LinkedList<MultiEstado>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // There is no ORDER BY, so the LinkedList keeps the order the database returns the
		    // rows in.
		    String sql = "SELECT * " +
		    		 "FROM DM_MultiEstado ";

		    ResultSet rs = conexao.executarConsulta(sql);

		    while(rs.next()){
		    	// JDBC matches column labels without regard to case, so idmultiEstado reads the
		    	// idMultiEstado column.
		    	result.add(new MultiEstado(new Integer(rs.getInt("idmultiEstado")), rs.getString("nome")));
		    }

		} catch (Exception e) {
			// The error is logged as one error line, plus one debug line per stack frame.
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
	 * @see com.daldetix.devicemanagement.dao.MultiEstadoDAO#getMultiEstadoById(java.lang.Integer)
	 */
	public MultiEstado getMultiEstadoById(Integer idMultiEstado){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		MultiEstado result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_MultiEstado " +
		    		 "WHERE idMultiEstado = ?";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{idMultiEstado});

		    // Only the first row is used. An unknown id leaves result null.
		    if (rs.next()){
		    	result = new MultiEstado(new Integer(rs.getInt("idmultiEstado")), rs.getString("nome"));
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

}

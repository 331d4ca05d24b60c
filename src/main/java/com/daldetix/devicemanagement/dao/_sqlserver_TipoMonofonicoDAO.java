/*
 * Maps rows of DM_TipoMonofonico to TipoMonofonico objects, built from the nome and formaEnvio
 * columns, through a Conexao opened for the label from DeviceManager.getDbLabel(). Each method
 * opens its own connection and closes it in finally, also closing the statement behind the
 * ResultSet. Since the catch comes after rows may have been added, a failure midway leaves the
 * rows read before it in the list.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.TipoMonofonico;

import java.sql.ResultSet;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * DAO for the DM_TipoMonofonico table, keyed by nome. Each method uses its own connection, closed
 * in finally. Errors are logged and swallowed, giving an empty collection or null.
 */
public class _sqlserver_TipoMonofonicoDAO extends DAOClass implements TipoMonofonicoDAO {


	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoMonofonicoDAO#getTiposMonofonico()
	 */
	public Collection<TipoMonofonico> getTiposMonofonico(){
		// The level check skips building trace strings when trace is off.
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Collection<TipoMonofonico> result = new LinkedList<TipoMonofonico>();

		try
		{
		    // An unregistered or CACHE label makes this throw SQLException, which ends in the
		    // catch with an empty list.
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoMonofonico ";

		    ResultSet rs = conexao.executarConsulta(sql);

		    while(rs.next()){
		    	// Same column mapping as the single lookup below; a column change has to be made
		    	// in both places.
		    	result.add(new TipoMonofonico(rs.getString("nome"), rs.getString("formaEnvio")));
		    }

		} catch (Exception e) {
			log.error(new StringBuilder("Exce\u00e7\u00e3o: ").append(e.toString()).toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i=0; i< ste.length; i++){
				log.debug(new StringBuilder("Exce\u00e7\u00e3o StackTrace: ").append(ste[i]).toString());
			}
			e.printStackTrace();
		} finally {
			// Null only when opening the connection failed.
			if (conexao != null) {
				conexao.fechar();
			}
		}
		if (log.isTraceEnabled()){log.trace("Resultado = " + result);log.trace("Saindo do m\u00e9todo.");}

		return result;
	}

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoMonofonicoDAO#getTipoMonofonicoByNome(java.lang.String)
	 */
	public TipoMonofonico getTipoMonofonicoByNome(String nome){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		TipoMonofonico result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoMonofonico " +
		    		 "WHERE nome = ?";

			// The equality test in WHERE follows the database's collation, so whether case matters
			// depends on the database.
			ResultSet rs = conexao.executarConsulta(sql, new Object[]{nome});

		    // Takes the first row only; with no match the result stays null, as it does on an
		    // error.
		    if (rs.next()){
		    	result = new TipoMonofonico(rs.getString("nome"), rs.getString("formaEnvio"));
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

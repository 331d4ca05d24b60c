/*
 * Maps rows of DM_TipoMMS to TipoMMS objects through a Conexao opened for the label returned by
 * DeviceManager.getDbLabel(). Both queries open their own connection, read rows through
 * fillTipoMMS and close in finally, which also closes the statement behind the ResultSet. Because
 * any exception is caught after rows may already have been added, the list can hold only the rows
 * read before the failure.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.TipoMMS;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * DAO for the DM_TipoMMS table. Each method uses its own connection, closed in finally. Errors
 * are logged and swallowed, giving an empty collection or null.
 */
public class _sqlserver_TipoMMSDAO extends DAOClass implements TipoMMSDAO {


	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoMMSDAO#getTiposMMS()
	 */
	public Collection<TipoMMS> getTiposMMS(){
		// The level check keeps the message strings from being built when trace is off.
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Collection<TipoMMS> result = new LinkedList<TipoMMS>();

		try
		{
		    // Throws SQLException for an unregistered or CACHE label; that lands in the catch
		    // below and the list stays empty.
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoMMS ";

		    ResultSet rs = conexao.executarConsulta(sql);

		    // No ORDER BY, so the order is whatever the database returns.
		    while(rs.next()){
		    	result.add(fillTipoMMS(rs));
		    }

		} catch (Exception e) {
			log.error(new StringBuilder("Exce\u00e7\u00e3o: ").append(e.toString()).toString());
			StackTraceElement[] ste = e.getStackTrace();
			for (int i=0; i< ste.length; i++){
				log.debug(new StringBuilder("Exce\u00e7\u00e3o StackTrace: ").append(ste[i]).toString());
			}
			// Writes the trace to standard error as well as to the log.
			e.printStackTrace();
		} finally {
			// Null when obtemConexao itself failed, so there is nothing to close.
			if (conexao != null) {
				conexao.fechar();
			}
		}
		if (log.isTraceEnabled()){log.trace("Resultado = " + result);log.trace("Saindo do m\u00e9todo.");}

		return result;
	}

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.TipoMMSDAO#getTipoMMSById(java.lang.Integer)
	 */
	public TipoMMS getTipoMMSById(Integer idTipoMMS){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		TipoMMS result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_TipoMMS " +
		    		 "WHERE idTipoMMS = ?";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{idTipoMMS});

		    // Only the first matching row is read; with none, null comes back, the same value as
		    // on an error.
		    if (rs.next()){
		    	result = fillTipoMMS(rs);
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
	 * A NULL tamanhoMaximo stays null.
	 */
	private TipoMMS fillTipoMMS(ResultSet rs) throws SQLException {
		// Read as a string because getInt gives 0 for SQL NULL, while getString gives null; "512"
		// becomes 512, and text that is not a number throws NumberFormatException, caught by the
		// calling method.
		String s = rs.getString("tamanhoMaximo");
		return new TipoMMS(new Integer(rs.getInt("idTipoMMS")),
				rs.getBoolean("flagSuportaSMIL"),
				rs.getString("versaoMMS"),
				s == null ? null : new Integer(s));
	}
}

/*
 * Reads groups from DM_Grupos and links them to devices through DM_AparelhoXGrupo, keyed by
 * userAgent. Each method gets its own connection for DeviceManager.getDbLabel(), runs its SQL and
 * calls fechar in finally. List methods return maps from idGrupo to a Grupo built inline from
 * idGrupo, nome and descricao. No exception propagates: the caller gets the empty or partly filled
 * map, null or false, and the error is logged.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.Grupo;

import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class _sqlserver_GrupoDAO extends DAOClass implements GrupoDAO {


	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.GrupoDAO#getGrupos()
	 */
	public Map<Integer,Grupo> getGrupos(){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Integer,Grupo> result = new HashMap<Integer,Grupo>();
		
		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_Grupos " +
		    		 "ORDER BY nome";

		    ResultSet rs = conexao.executarConsulta(sql);

		    while(rs.next()){
		    	// idGrupo is read twice, once for the key and once for the bean, so the key and
		    	// the Grupo id always match. getInt turns a NULL id into 0.
		    	result.put(new Integer(rs.getInt("idGrupo")),
		    			new Grupo(new Integer(rs.getInt("idGrupo")),
									rs.getString("nome"), 
									rs.getString("descricao")));
		    }

		} catch (Exception e) {
			// The message is logged at error level and each stack frame as its own debug line, so
			// the trace reaches the log only when debug is on. printStackTrace also writes it to
			// standard error.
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
	 * @see com.daldetix.devicemanagement.dao.GrupoDAO#getGruposNotInUserAgent(java.lang.String)
	 */
	public Map<Integer,Grupo> getGruposNotInUserAgent(String userAgent){

		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Integer, Grupo> result = new HashMap<Integer, Grupo>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // NOT EXISTS keeps groups that have no link for this userAgent. Groups 1, 2 and 3 with
		    // only 2 linked give 1 and 3. With getGruposByAparelho, this splits all groups into
		    // linked and unlinked.
		    String sql = "SELECT * " +
		    		 "FROM DM_Grupos G " +
		    		 "WHERE NOT EXISTS  " +
		    		 "(SELECT 1 " +
		    		 "FROM DM_AparelhoXGrupo  " +
		    		 "WHERE idGrupo = G.idGrupo  " +
		    		 "AND userAgent = ?) " +
		    		 "ORDER BY nome";

		    // The userAgent is bound to the single ? placeholder inside the subquery.
		    ResultSet rs = conexao.executarConsulta(sql, new Object[]{userAgent});

		    while(rs.next()){
		    	result.put(new Integer(rs.getInt("idGrupo")),
		    			new Grupo(new Integer(rs.getInt("idGrupo")),
									rs.getString("nome"), 
									rs.getString("descricao")));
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
	 * @see com.daldetix.devicemanagement.dao.GrupoDAO#getGrupoByIdGrupo(java.lang.Integer)
	 */
	public Grupo getGrupoByIdGrupo(Integer idGrupo){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Grupo result = null;
		
		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_Grupos " +
		    		 "WHERE idGrupo = ?";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{idGrupo});

		    // Only the first row is read. If no group has this id, result stays null.
		    if (rs.next()){
		    	result = new Grupo(new Integer(rs.getInt("idGrupo")),
									rs.getString("nome"), 
									rs.getString("descricao"));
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
	 * @see com.daldetix.devicemanagement.dao.GrupoDAO#getGruposByAparelho(java.lang.String)
	 */
	public Map<Integer,Grupo> getGruposByAparelho(String userAgent){

		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Integer,Grupo> result = new HashMap<Integer,Grupo>();
		
		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // The join returns only groups linked to this userAgent. G.* limits the columns to the
		    // group columns the constructor reads.
		    String sql = "SELECT G.* " +
		    		 "FROM DM_Grupos G, DM_AparelhoXGrupo A " +
		    		 "WHERE A.idGrupo = G.idGrupo " +
		    		 "AND A.userAgent = ? " +
		    		 "ORDER BY G.nome";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{userAgent});

			while(rs.next()){
				result.put(new Integer(rs.getInt("idGrupo")),
		    			new Grupo(new Integer(rs.getInt("idGrupo")),
									rs.getString("nome"), 
									rs.getString("descricao")));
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
	 * @see com.daldetix.devicemanagement.dao.GrupoDAO#setGrupoXAparelho(java.lang.Integer, java.lang.String)
	 */
	public boolean setGrupoXAparelho(Integer idGrupo, String userAgent){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		boolean result = false;
		
		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // Removing any existing pair first means a repeat call leaves a single row. The count
		    // is ignored, so deleting no rows is not an error.
		    String sql = "DELETE FROM DM_AparelhoXGrupo " +
		    		 "WHERE idGrupo = ? " +
		    		 "AND userAgent = ?";

			conexao.executarAlteracao(sql, new Object[]{idGrupo, userAgent});

		    sql = "INSERT INTO DM_AparelhoXGrupo " +
		    		 "(idGrupo, userAgent) " +
		    		 "VALUES (?, ?)";

			// Returns true only when the insert changes a row. If either statement fails, the rest
			// is skipped and the method returns false.
			result = (conexao.executarAlteracao(sql, new Object[]{idGrupo, userAgent}) > 0);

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

/*
 * Reads attribute rows from DM_Atributo and links them to devices through DM_AparelhoXAtributo,
 * keyed by a userAgent string. Each public method gets its own connection from ControladorBanco
 * under DeviceManager.getDbLabel(), runs one query or a delete-then-insert pair, and calls fechar
 * in a finally block on both success and failure. Every row becomes an Atributo through
 * fillAtributo. No exception leaves a method: it is logged, and the caller gets the empty map,
 * null or false set before the try.
 */
package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.Conexao;
import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.dao.DAOClass;
import com.daldetix.devicemanagement.DeviceManager;
import com.daldetix.devicemanagement.bean.Atributo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.log4j.Logger;

public class _sqlserver_AtributoDAO extends DAOClass implements AtributoDAO {


	/**
	 * All these DAOs ask log4j for the logger named deviceManagement, and log4j returns one shared
	 * instance per name, so they share its output and level.
	 */
	Logger log = Logger.getLogger("deviceManagement");

	/* (non-Javadoc)
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#getAtributos()
	 */
	public Map<Integer,Atributo> getAtributos(){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Integer,Atributo> result = new HashMap<Integer,Atributo>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_Atributo " +
		    		 "ORDER BY nome";

		    ResultSet rs = conexao.executarConsulta(sql);

		    while(rs.next()){
		    	// The key and the Atributo are both built from the same idAtributo column, so
		    	// looking up an id returns the attribute with that id.
		    	result.put(new Integer(rs.getInt("idAtributo")),fillAtributo(rs));
		    }

		} catch (Exception e) {

			// With debug on, the error is logged with the throwable, so log4j prints its stack;
			// otherwise only the message is logged. printStackTrace then writes the trace to
			// standard error in both cases.
			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#getAtributosNotInUserAgent(java.lang.String)
	 */
	public Map<Atributo,String> getAtributosNotInUserAgent(String userAgent){

		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Atributo,String> result = new HashMap<Atributo,String>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // NOT EXISTS keeps each attribute that has no link row for this userAgent. With
		    // attributes 1, 2 and 3 and only 2 linked, the result holds 1 and 3.
		    String sql = "SELECT * " +
		    		 "FROM DM_Atributo T " +
		    		 "WHERE NOT EXISTS  " +
		    		 "(SELECT 1 " +
		    		 "FROM DM_AparelhoXAtributo  " +
		    		 "WHERE idAtributo = T.idAtributo  " +
		    		 "AND userAgent = ?) " +
		    		 "ORDER BY nome";

		    ResultSet rs = conexao.executarConsulta(sql, new Object[]{userAgent});

		    while(rs.next()){
		    	// These attributes have no per-device value, so each maps to an empty string, in
		    	// the same map shape as getAtributosByAparelho.
		    	result.put(fillAtributo(rs),"");
		    }

		} catch (Exception e) {

			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#getAtributoByIdAtributo(java.lang.Integer)
	 */
	public Atributo getAtributoByIdAtributo(Integer idAtributo){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Atributo result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_Atributo " +
		    		 "WHERE idAtributo = ?";

			ResultSet rs = conexao.executarConsulta(sql, new Object[]{idAtributo});

		    // Only the first row is read. If no row matches, result stays null.
		    if (rs.next()){
		    	result = fillAtributo(rs);
		    }

		} catch (Exception e) {

			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#getAtributosByAparelho(java.lang.String)
	 */
	public Map<Atributo,String> getAtributosByAparelho(String userAgent){

		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Map<Atributo,String> result = new HashMap<Atributo,String>();

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // The join returns only attributes linked to this userAgent, and adds the link's valor
		    // column to the columns fillAtributo reads.
		    String sql = "SELECT T.*, A.valor " +
		    		 "FROM DM_Atributo T, DM_AparelhoXAtributo A " +
		    		 "WHERE A.idAtributo = T.idAtributo " +
		    		 "AND A.userAgent = ? " +
		    		 "ORDER BY T.nome";

		    ResultSet rs = conexao.executarConsulta(sql, new Object[]{userAgent});

		    while(rs.next()){
		    	// A NULL valor, as setAtributoXAparelho leaves it, reads as "".
		    	result.put(fillAtributo(rs), Objects.toString(rs.getString("valor"), ""));
		    }

		} catch (Exception e) {

			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#setAtributoXAparelho(java.lang.Integer, java.lang.String)
	 */
	public boolean setAtributoXAparelho(Integer idAtributo, String userAgent){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		boolean result = false;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    // Removing any existing pair first means a repeat call leaves one row, not two. The
		    // delete's count is ignored, so deleting no rows is fine.
		    String sql = "DELETE FROM DM_AparelhoXAtributo " +
		    		 "WHERE idAtributo = ? " +
		    		 "AND userAgent = ?";

			conexao.executarAlteracao(sql, new Object[]{idAtributo, userAgent});

		    // Only the two key columns are inserted, so the new row's valor is left to the column
		    // default.
		    sql = "INSERT INTO DM_AparelhoXAtributo " +
		    		 "(idAtributo, userAgent) " +
		    		 "VALUES (?, ?)";

			// Returns true only when the insert changes a row. If the delete throws, the insert
			// never runs and the method returns false.
			result = (conexao.executarAlteracao(sql, new Object[]{idAtributo, userAgent}) > 0);

		} catch (Exception e) {

			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * @see com.daldetix.devicemanagement.dao.AtributoDAO#getAtributoByNome(java.lang.String)
	 */
	public Atributo getAtributoByNome(String nome){
		if (log.isTraceEnabled()){log.trace("Entrando no m\u00e9todo.");}
		Conexao conexao = null;
		Atributo result = null;

		try
		{
		    conexao = ControladorBanco.obtemConexao(DeviceManager.getDbLabel());

		    String sql = "SELECT * " +
		    		 "FROM DM_Atributo " +
		    		 "WHERE nome = ?";

			// The name is lowercased before it is bound, so "Cor" is searched as "cor". A null
			// nome throws NullPointerException here; the catch logs it and the method returns
			// null.
			ResultSet rs = conexao.executarConsulta(sql, new Object[]{nome.toLowerCase()});

		    if (rs.next()){
		    	result = fillAtributo(rs);
		    }

		} catch (Exception e) {

			if (log.isDebugEnabled()){log.error("Exce\u00e7\u00e3o: " + e.toString(), e);}
			else {log.error("Exce\u00e7\u00e3o: " + e.toString());}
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
	 * The result set must have idAtributo, nome and descricao on its current row. A SQLException
	 * is handled by the calling method's catch.
	 */
	private Atributo fillAtributo(ResultSet rs) throws SQLException{

		Atributo result =  new Atributo(rs.getInt("idAtributo"),
				rs.getString("nome"),
				rs.getString("descricao"));

		return result;
	}

}

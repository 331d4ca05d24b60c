package com.daldetix.databaseManagement;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Uma conexão aberta. Cada consulta usa um comando próprio, de modo que vários ResultSet ficam
 * legíveis ao mesmo tempo até fechar().
 */
public class Conexao {

	private Connection conexao;
	private List<PreparedStatement> comandos = new ArrayList<PreparedStatement>();

	Conexao(Connection conexao) {
		this.conexao = conexao;
	}

	public ResultSet executarConsulta(String sql) throws SQLException {
		return executarConsulta(sql, new Object[0]);
	}

	public ResultSet executarConsulta(String sql, Object[] parametros) throws SQLException {
		return preparar(sql, parametros).executeQuery();
	}

	/**
	 * @return o número de linhas alteradas
	 */
	public int executarAlteracao(String sql, Object[] parametros) throws SQLException {
		return preparar(sql, parametros).executeUpdate();
	}

	private PreparedStatement preparar(String sql, Object[] parametros) throws SQLException {
		PreparedStatement ps = conexao.prepareStatement(sql);
		comandos.add(ps);
		for (int i = 0; i < parametros.length; i++) {
			Object p = parametros[i];
			if (p instanceof ParametroNulo) {
				ps.setNull(i + 1, ((ParametroNulo) p).getTipoSql());
			} else if (p instanceof Date) {
				ps.setTimestamp(i + 1, new Timestamp(((Date) p).getTime()));
			} else {
				ps.setObject(i + 1, p);
			}
		}
		return ps;
	}

	/**
	 * Fecha os comandos e a conexão; erros só vão para o log.
	 */
	public void fechar() {
		try {
			for (PreparedStatement ps : comandos) {
				ps.close();
			}
			comandos.clear();
			conexao.close();
		} catch (SQLException e) {
			Logger.getLogger("dm").error("Erro ao fechar a conexao: " + e.getMessage());
		}
	}
}

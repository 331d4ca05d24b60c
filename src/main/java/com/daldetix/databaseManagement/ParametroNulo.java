package com.daldetix.databaseManagement;

/**
 * Parâmetro de Conexao que grava um NULL do tipo SQL dado (java.sql.Types).
 */
public class ParametroNulo {

	private int tipoSql;

	public ParametroNulo(int tipoSql) {
		this.tipoSql = tipoSql;
	}

	public int getTipoSql() {
		return tipoSql;
	}
}

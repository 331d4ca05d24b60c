package com.daldetix.databaseManagement;

/**
 * O que uma conexão JDBC precisa: classe do driver, URL, usuário, senha e o catálogo (o banco,
 * no SQL Server) escolhido na conexão aberta. Strings vazias são ignoradas.
 */
public class DatabaseProperties {

	private DatabaseType tipo;
	private String driver;
	private String url;
	private String usuario;
	private String senha;
	private String catalogo;

	public DatabaseProperties(DatabaseType tipo, String driver, String url,
			String usuario, String senha, String catalogo) {
		this.tipo = tipo;
		this.driver = driver;
		this.url = url;
		this.usuario = usuario;
		this.senha = senha;
		this.catalogo = catalogo;
	}

	public DatabaseType getTipo() {
		return tipo;
	}

	public String getDriver() {
		return driver;
	}

	public String getUrl() {
		return url;
	}

	public String getUsuario() {
		return usuario;
	}

	public String getSenha() {
		return senha;
	}

	public String getCatalogo() {
		return catalogo;
	}
}

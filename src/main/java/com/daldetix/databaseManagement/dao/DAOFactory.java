package com.daldetix.databaseManagement.dao;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import com.daldetix.databaseManagement.ControladorBanco;
import com.daldetix.databaseManagement.DatabaseType;

/**
 * Entrega a implementação de uma interface DAO pelo nome: no pacote da interface, _cache_ + nome
 * simples quando cache é true; senão _ + tipo do banco registrado em minúsculas + _ + nome.
 */
public class DAOFactory {

	public static DAOInterface getDAO(Class<?> interfaceDAO) {
		return getDAO(interfaceDAO, true);
	}

	public static DAOInterface getDAO(Class<?> interfaceDAO, boolean cache) {
		DatabaseType tipo = ControladorBanco.getTipoRegistrado();
		String prefixo = cache ? "_cache_" : "_" + tipo.name().toLowerCase() + "_";
		String nome = interfaceDAO.getPackage().getName() + "." + prefixo + interfaceDAO.getSimpleName();
		try {
			Class<?> classe = Class.forName(nome);
			Method getInstance = null;
			try {
				getInstance = classe.getMethod("getInstance");
			} catch (NoSuchMethodException e) {
				// sem getInstance: uma instância nova
			}
			if (getInstance != null && Modifier.isStatic(getInstance.getModifiers())) {
				return (DAOInterface) getInstance.invoke(null);
			}
			return (DAOInterface) classe.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Nao foi possivel obter o DAO " + nome, e);
		}
	}
}

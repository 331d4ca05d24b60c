package com.daldetix.devicemanagement.dao;

import com.daldetix.databaseManagement.dao.DAOInterface;
import com.daldetix.devicemanagement.bean.Aparelho;

import java.util.Collection;

/**
 * DAO for device records, obtained through DAOFactory.getDAO. DAOCacheControl starts and clears
 * its cached form together with the type DAOs. The write methods report success only through their
 * boolean result. The filtering overload of getAparelhos takes every criterion as a String, the
 * dates included. BaseLocalBO exports getAparelhos() as a list.
 */
public interface AparelhoDAO extends DAOInterface {

	/**
	 * This method fetches a collection of all <code>Aparelho</code> objects 
	 * recorded in the database.
	 * 
	 * @return A Collection containing all Aparelhos in the database
	 */
	public Collection<Aparelho> getAparelhos();
	 
	/**
	 * 
	 * @param userAgent The User-Agent to be matched
	 */
	public Aparelho getAparelhoByUserAgent(String userAgent);

	/**
	 * 
	 * @param aparelho The device to be added to database
	 * @return True if the operation was successfull, false otherwise.
	 */
	public boolean addAparelho(Aparelho aparelho);

	/**
	 * 
	 * @param aparelho
	 * @return True if the operation was successfull, false otherwise.
	 */
	public boolean updateAparelho(Aparelho aparelho);

	/**
	 * 
	 * @param aparelho
	 * @return True if the operation was successfull, false otherwise.
	 */
	public boolean aprovaAparelho(Aparelho aparelho);

	/**
	 * 
	 * @return A Collection containing each fabricante existent in the database.
	 */
	public Collection<String> getNomeFabricantes();

	/**
	 * 
	 * @param fabricante The name of fabricante you wish to fetch
	 * @return A Collection containing all the 'Modelo' entries in the database that uses the indicated fabricante
	 */
	public Collection<String> getNomeModelos(String fabricante);
	
	/**
	 * 
	 * @param fabricante
	 * @return A Collection of objects matching the fabricante you provide.
	 */
	public Collection<Aparelho> getAparelhosByFabricante(String fabricante);

	/**
	 * 
	 * @param fabricante
	 * @param modelo
	 * @return A Collection of objects matching the fabricante and modelo you provide.
	 */
	public Collection<Aparelho> getAparelhosByFabricanteAndModelo(String fabricante, String modelo);

	/**
	 * 
	 * @return A Collection of devices matching the given filter values
	 */
	public Collection<Aparelho> getAparelhos(String fabricante, String dataInsercaoInicio, String dataInsercaoFim, String dataAprovacaoInicio, String dataAprovacaoFim, String dataAprovacaoNula);

	/**
	 * 
	 * @param grupo
	 * @return A Collection containing the devices beloging to the group designated by 'grupo'
	 */
	public Collection<Aparelho> getAparelhosByGrupo(Integer grupo);
}

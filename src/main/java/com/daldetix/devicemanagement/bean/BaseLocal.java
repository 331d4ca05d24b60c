package com.daldetix.devicemanagement.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseLocal implements Serializable {

	private static final long serialVersionUID = -8498159142271713212L;

	/**
	 * Static, so it is never part of a serialized BaseLocal; a deserialized copy is a separate
	 * object from the one getInstance returns.
	 */
	private static transient BaseLocal instance;
	
	private ArrayList<Aparelho> aparelhos;
	private ArrayList<Atributo> atributos;
	private ArrayList<Grupo> grupos;
	private ArrayList<MultiEstado> multiEstados;
	private ArrayList<TipoInterface> tiposInterface;
	private ArrayList<TipoMMS> tiposMMS;
	private ArrayList<TipoMonofonico> tiposMonofonico;
	
	private BaseLocal() {
		
	}	
	
	/**
	 * Creates the holder on the first call and returns that same object on every later call.
	 */
	public static BaseLocal getInstance() {
		if(instance == null) {
			instance = new BaseLocal();
		}
		
		return instance;
	}

	public ArrayList<Aparelho> getAparelhos() {
		return aparelhos;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through the
	 * getter; every setter and getter pair here shares lists the same way.
	 */
	public void setAparelhos(ArrayList<Aparelho> aparelhos) {
		this.aparelhos = aparelhos;
	}

	public ArrayList<Atributo> getAtributos() {
		return atributos;
	}

	public void setAtributos(ArrayList<Atributo> atributos) {
		this.atributos = atributos;
	}

	public ArrayList<Grupo> getGrupos() {
		return grupos;
	}

	public void setGrupos(ArrayList<Grupo> grupos) {
		this.grupos = grupos;
	}

	public ArrayList<MultiEstado> getMultiEstados() {
		return multiEstados;
	}

	public void setMultiEstados(ArrayList<MultiEstado> multiEstados) {
		this.multiEstados = multiEstados;
	}

	public ArrayList<TipoInterface> getTiposInterface() {
		return tiposInterface;
	}

	public void setTiposInterface(ArrayList<TipoInterface> tiposInterface) {
		this.tiposInterface = tiposInterface;
	}

	public ArrayList<TipoMMS> getTiposMMS() {
		return tiposMMS;
	}

	public void setTiposMMS(ArrayList<TipoMMS> tiposMMS) {
		this.tiposMMS = tiposMMS;
	}

	public ArrayList<TipoMonofonico> getTiposMonofonico() {
		return tiposMonofonico;
	}

	public void setTiposMonofonico(ArrayList<TipoMonofonico> tiposMonofonico) {
		this.tiposMonofonico = tiposMonofonico;
	}
	
}

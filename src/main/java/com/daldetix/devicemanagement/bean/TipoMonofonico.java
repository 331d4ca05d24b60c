package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class TipoMonofonico implements Serializable, Cloneable {

	private static final long serialVersionUID = 7331113855121091322L;

	private String nome;
	private String formaEnvio;
	
	public TipoMonofonico() {
		
	}
	
	public TipoMonofonico(String nome, String formaEnvio) {
		this.nome = nome;
		this.formaEnvio = formaEnvio;
	}
	
	public String getFormaEnvio() {
		return formaEnvio;
	}
	public void setFormaEnvio(String formaEnvio) {
		this.formaEnvio = formaEnvio;
	}
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null)
			return false;
		// Exact class match, so a subclass instance never equals this one.
		if(o.getClass() != this.getClass())
			return false;
		
		TipoMonofonico castedObj = (TipoMonofonico)o;
		
		return 
	        (
	        	(this.getNome() == null ? castedObj.getNome() == null : this.getNome().equals(castedObj.getNome())) &&
	        	(this.getFormaEnvio() == null ? castedObj.getFormaEnvio() == null : this.getFormaEnvio().equals(castedObj.getFormaEnvio()))
	        );
	}


	public Object clone() {
		TipoMonofonico inst = new TipoMonofonico();
		
		// New String copies keep the clone apart from the original's objects while still equal to
		// them; null stays null.
		inst.nome = (this.nome == null) ? null : new String(this.nome);
		inst.formaEnvio = (this.formaEnvio == null) ? null : new String(this.formaEnvio);
		
		return inst;
	}

	public int hashCode() {
		// Example: nome "a" and formaEnvio null give 1*31 + 97 = 128, then 128*31 + 0 = 3968;
		// swapping the two values gives 1058, because field order matters.
		int hashCode =1;
		
		hashCode = hashCode * 31 + (this.nome==null?0:this.nome.hashCode());
		hashCode = hashCode * 31 + (this.formaEnvio==null?0:this.formaEnvio.hashCode());
		
		return hashCode;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[TipoMonofonico:");
		buffer.append(" nome: ");
		buffer.append(this.nome);
		buffer.append(" formaEnvio: ");
		buffer.append(this.formaEnvio);
		buffer.append("]");
		return buffer.toString();
	}
}

/*
 * Defines a serializable attribute record of id, name and description, with two shared instances
 * built once when the class loads. Its fields are set through the constructor, or later by
 * subclasses and same-package code through the protected setters.
 */
package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class Atributo implements Serializable{

	private static final long serialVersionUID = -8690359417718035109L;
	
	public static final Atributo FRASE_FAVORITOS_PT = new Atributo(0, "FraseFavoritos_PT", "Frase explicando como setar favoritos em português.");
	public static final Atributo FRASE_FAVORITOS_EN = new Atributo(1, "FraseFavoritos_EN", "Frase explicando como setar favoritos em ingles.");
	
	private Integer idAtributo;
	private String nome;
	private String descricao;
	
	/**
	 * Assigns through the protected setters, so a subclass that overrides them runs its own logic
	 * during construction.
	 */
	public Atributo(Integer idAtributo, String nome, String descricao) {
		this.setIdAtributo(idAtributo);
		this.setNome(nome);
		this.setDescricao(descricao);
	}
	
	public Integer getIdAtributo() {
		return idAtributo;
	}
	protected void setIdAtributo(Integer idAtributo) {
		this.idAtributo = idAtributo;
	}
	public String getNome() {
		return nome;
	}
	protected void setNome(String nome) {
		this.nome = nome;
	}
	public String getDescricao() {
		return descricao;
	}
	protected void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
    /**
     * Prints name and description only; the id is left out of the text.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[Atributo:");
        buffer.append(" nome: ");
        buffer.append(this.nome);
        buffer.append(" descricao: ");
        buffer.append(this.descricao);
        buffer.append("]");
        return buffer.toString();
    }
	
}

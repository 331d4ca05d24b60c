/*
 * Serializable bean for a group with an id, a name and a description, compared by value over all
 * three fields.
 */
package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class Grupo implements Serializable {

	private static final long serialVersionUID = 2716404215787311342L;

	private Integer idGrupo;
	private String nome;
	private String descricao;

	public Grupo() {
	}

	public Grupo(Integer idGrupo, String nome, String descricao) {
		this.idGrupo = idGrupo;
		this.nome = nome;
		this.descricao = descricao;
	}

	public Integer getIdGrupo() {
		return idGrupo;
	}

	public void setIdGrupo(Integer idGrupo) {
		this.idGrupo = idGrupo;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@Override
	public int hashCode() {
		// Example: with all three fields null, the result is ((1*31+0)*31+0)*31+0 = 29791; equal
		// objects always hash alike because both methods use the same fields.
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((this.idGrupo == null) ? 0 : this.idGrupo.hashCode());
		result = PRIME * result + ((this.nome == null) ? 0 : this.nome.hashCode());
		result = PRIME * result + ((this.descricao == null) ? 0 : this.descricao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Comparing getClass means an instance of a subclass never equals a plain Grupo.
		if (obj == null || getClass() != obj.getClass())
			return false;
		final Grupo other = (Grupo) obj;
		return (this.idGrupo == null ? other.idGrupo == null : this.idGrupo.equals(other.idGrupo))
				&& (this.nome == null ? other.nome == null : this.nome.equals(other.nome))
				&& (this.descricao == null ? other.descricao == null : this.descricao.equals(other.descricao));
	}

	@Override
	public Object clone() {
		// Builds a new object instead of calling super.clone, so no CloneNotSupportedException
		// arises; the Integer and Strings are shared, which is harmless as they are immutable.
		return new Grupo(this.idGrupo, this.nome, this.descricao);
	}

	@Override
	public String toString() {
		return "[Grupo: idGrupo: " + this.idGrupo + " nome: " + this.nome + " descricao: " + this.descricao + "]";
	}
}

package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class TipoInterface implements Serializable, Cloneable {

	private static final long serialVersionUID = 978494531426826023L;
	
	/**
	 * Any of the boxed fields may be null; equals, hashCode, clone and toString all treat null as
	 * a value of its own rather than failing.
	 */
	private Integer idTipoInterface;
    private String nomeInterface; 
    private Integer grauPreferencia;
    private String linguagemDesenvolvimento;
    private boolean contemImagemDesign;
	private Integer larguraMinima;
	

	public TipoInterface() {
		
	}
	
	/**
	 * Stores each argument as given, with no checks on range or null.
	 */
	public TipoInterface(Integer idTipoInterface, String nomeInterface, Integer grauPreferencia, String linguagemDesenvolvimento, boolean contemImagemDesign, Integer larguraMinima) {
		this.idTipoInterface = idTipoInterface;
		this.nomeInterface = nomeInterface;
		this.grauPreferencia = grauPreferencia;
		this.linguagemDesenvolvimento = linguagemDesenvolvimento;
		this.contemImagemDesign = contemImagemDesign;
		this.larguraMinima = larguraMinima;
	}
			
	/**
	 * @return Returns the idTipoInterface.
	 */
	public Integer getIdTipoInterface() {
        return this.idTipoInterface;
    }

	/**
	 * @param idTipoInterface The idTipoInterface to set.
	 */
	public void setIdTipoInterface(Integer idTipoInterface) {
        this.idTipoInterface = idTipoInterface;
    }

	public boolean isContemImagemDesign() {
		return contemImagemDesign;
	}

	public void setContemImagemDesign(boolean contemImagemDesign) {
		this.contemImagemDesign = contemImagemDesign;
	}

	public Integer getGrauPreferencia() {
		return grauPreferencia;
	}

	public void setGrauPreferencia(Integer grauPreferencia) {
		this.grauPreferencia = grauPreferencia;
	}

	public String getLinguagemDesenvolvimento() {
		return linguagemDesenvolvimento;
	}

	public void setLinguagemDesenvolvimento(String linguagemDesenvolvimento) {
		this.linguagemDesenvolvimento = linguagemDesenvolvimento;
	}

	public String getNomeInterface() {
		return nomeInterface;
	}

	public void setNomeInterface(String nomeInterface) {
		this.nomeInterface = nomeInterface;
	}
	
	public Integer getLarguraMinima() {
		return larguraMinima;
	}

	public void setLarguraMinima(Integer larguraMinima) {
		this.larguraMinima = larguraMinima;
	}
	
	/**
	 * Builds the copy field by field rather than through super.clone, so the result is always a
	 * TipoInterface, and wraps each non-null Integer and String in a new object equal to the
	 * original's.
	 */
	public Object clone()
    {
        TipoInterface inst = new TipoInterface();

		inst.idTipoInterface = (this.idTipoInterface == null) ? null : new Integer(this.idTipoInterface.intValue());

		inst.nomeInterface = (this.nomeInterface == null) ? null : new String(this.nomeInterface);

		inst.grauPreferencia = (this.grauPreferencia == null) ? null : new Integer(this.grauPreferencia.intValue());
		
		inst.linguagemDesenvolvimento = (this.linguagemDesenvolvimento == null) ? null : new String(this.linguagemDesenvolvimento);

		inst.contemImagemDesign = this.contemImagemDesign;
		
		inst.larguraMinima = (this.larguraMinima == null) ? null : new Integer(this.larguraMinima.intValue());
        return inst;
		
    }	
    
	public boolean equals(Object o)
    {
        if(this == o)return true;
        if(o == null)return false;
        // Exact class check, so a subclass instance never equals a TipoInterface, and the
        // comparison stays symmetric between them.
        if(o.getClass() != this.getClass())return false;

        TipoInterface castedObj = (TipoInterface) o;
        // Short-circuits at the first differing field, starting with the id; two objects that are
        // both null in a field count as equal there.
        return 
        (
        	(this.getIdTipoInterface() == null ? castedObj.getIdTipoInterface() == null : this.getIdTipoInterface().equals(castedObj.getIdTipoInterface())) &&
			(this.getNomeInterface() == null ? castedObj.getNomeInterface() == null : this.getNomeInterface().equals(castedObj.getNomeInterface())) &&
        	(this.getGrauPreferencia() == null ? castedObj.getGrauPreferencia() == null : this.getGrauPreferencia().equals(castedObj.getGrauPreferencia())) &&
			(this.getLinguagemDesenvolvimento() == null ? castedObj.getLinguagemDesenvolvimento() == null : this.getLinguagemDesenvolvimento().equals(castedObj.getLinguagemDesenvolvimento())) &&
			(this.contemImagemDesign == castedObj.contemImagemDesign) &&
			(this.getLarguraMinima() == null ? castedObj.getLarguraMinima() == null : this.getLarguraMinima().equals(castedObj.getLarguraMinima()))
			
        );
    }

	public int hashCode()
    {
        int hashCode =1;
        // Seeds the hash with a fixed constant before folding in the fields; int overflow here and
        // below simply wraps, which does not affect its use as a hash.
        hashCode = (31 * hashCode) - 1647314768;
        hashCode = hashCode * 31 + (this.idTipoInterface==null?0:this.idTipoInterface.hashCode());
        hashCode = hashCode * 31 + (this.nomeInterface==null?0:this.nomeInterface.hashCode());
        hashCode = hashCode * 31 + (this.grauPreferencia==null?0:this.grauPreferencia.hashCode());
        hashCode = hashCode * 31 + (this.linguagemDesenvolvimento==null?0:this.linguagemDesenvolvimento.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hashCode = hashCode *  31 + (this.contemImagemDesign?1231:1237);
		// The fields feed in the same order equals checks them, and only fields equals uses, so
		// equal objects always get equal hashes.
		hashCode = hashCode *  31 + (this.larguraMinima==null?0:this.larguraMinima.hashCode());
        return hashCode;
    }

	@Override
	public String toString()
    {
        // Prints all six fields; null values appear as the text "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TipoInterface:");
        buffer.append(" idTipoInterface: ");
        buffer.append(this.idTipoInterface);
		buffer.append(" nomeInterface: ");
		buffer.append(this.nomeInterface);
		buffer.append(" grauPreferencia: ");
        buffer.append(this.grauPreferencia);
		buffer.append(" linguagemDesenvolvimento: ");
        buffer.append(this.linguagemDesenvolvimento);
		buffer.append(" contemImagemDesign: ");
        buffer.append(this.contemImagemDesign);
		buffer.append(" larguraMinima: ");
        buffer.append(this.larguraMinima);
        buffer.append("]");
        return buffer.toString();
    }
}

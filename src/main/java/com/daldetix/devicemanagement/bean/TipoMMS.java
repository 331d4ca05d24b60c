package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class TipoMMS implements Serializable, Cloneable {

	private static final long serialVersionUID = 2711724326501993010L;

	private Integer idTipoMMS;
	private boolean suportaSMIL;
	private String versaoMMS;
	private Integer tamanhoMaximo;
	

	public TipoMMS() {
		
	}
	
	/**
	 * Stores the arguments as given; the boxed fields and the version string may be null.
	 */
	public TipoMMS(Integer idTipoMMS, boolean suportaSMIL, String versaoMMS, Integer tamanhoMaximo) {
		this.idTipoMMS = idTipoMMS;
		this.suportaSMIL = suportaSMIL;
		this.versaoMMS = versaoMMS;
		this.tamanhoMaximo = tamanhoMaximo;
	}
			
	/**
	 * @return Returns the idTipoMMS.
	 */
	public Integer getIdTipoMMS() {
        return this.idTipoMMS;
    }

	/**
	 * @param idTipoMMS The idTipoMMS to set.
	 */
	public void setIdTipoMMS(Integer idTipoMMS) {
        this.idTipoMMS = idTipoMMS;
    }

	public boolean isSuportaSMIL() {
		return suportaSMIL;
	}

	public void setSuportaSMIL(boolean suportaSMIL) {
		this.suportaSMIL = suportaSMIL;
	}
	
	public Integer getTamanhoMaximo() {
		return tamanhoMaximo;
	}

	public void setTamanhoMaximo(Integer tamanhoMaximo) {
		this.tamanhoMaximo = tamanhoMaximo;
	}

	public String getVersaoMMS() {
		return versaoMMS;
	}

	public void setVersaoMMS(String versaoMMS) {
		this.versaoMMS = versaoMMS;
	}
	
	/**
	 * Copies the flag directly and rebuilds each non-null Integer and String as a new, equal
	 * object; it never calls super.clone, so no CloneNotSupportedException can arise.
	 */
	public Object clone()
    {
        TipoMMS inst = new TipoMMS();
        
        inst.suportaSMIL = this.suportaSMIL;
        
		inst.idTipoMMS = (this.idTipoMMS == null) ? null : new Integer(this.idTipoMMS.intValue());
		
		inst.versaoMMS = (this.versaoMMS == null) ? null : new String(this.versaoMMS);	
		
		inst.tamanhoMaximo = (this.tamanhoMaximo == null) ? null : new Integer(this.tamanhoMaximo.intValue());
		
		return inst;
    }	
    
	public boolean equals(Object o)
    {
        if(this == o)return true;
        if(o == null)return false;
        // Requires the exact same class, so subclass instances are never equal to a TipoMMS.
        if(o.getClass() != this.getClass())return false;

        TipoMMS castedObj = (TipoMMS) o;
        return 
        (
        	(this.getIdTipoMMS() == null ? castedObj.getIdTipoMMS() == null : this.getIdTipoMMS().equals(castedObj.getIdTipoMMS())) &&
        	(this.suportaSMIL == castedObj.suportaSMIL) &&
			(this.getVersaoMMS() == null ? castedObj.getVersaoMMS() == null : this.getVersaoMMS().equals(castedObj.getVersaoMMS())) &&
			(this.getTamanhoMaximo() == null ? castedObj.getTamanhoMaximo() == null : this.getTamanhoMaximo().equals(castedObj.getTamanhoMaximo()))			
        );
    }

	public int hashCode()
    {
        int hashCode =1;
        // Starts from a fixed seed constant, then folds in the fields in the order equals checks
        // them; overflow wraps silently in int arithmetic.
        hashCode = hashCode * 31 + 2085499098;
        hashCode = hashCode * 31 + (this.idTipoMMS==null?0:this.idTipoMMS.hashCode());
        // Uses Boolean.hashCode's values, 1231 for true and 1237 for false.
        hashCode = hashCode *  31 + (this.suportaSMIL?1231:1237);
		hashCode = hashCode * 31 + (this.versaoMMS==null?0:this.versaoMMS.hashCode());
        hashCode = hashCode *  31 + (this.tamanhoMaximo==null?0:this.tamanhoMaximo.hashCode());
        return hashCode;
    }

	@Override
	public String toString()
    {
        // Lists all four fields in declaration order, with null printed as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TipoMMS:");
        buffer.append(" idTipoMMS: ");
        buffer.append(this.idTipoMMS);
		buffer.append(" suportaSMIL: ");
		buffer.append(this.suportaSMIL);
		buffer.append(" versaoMMS: ");
        buffer.append(this.versaoMMS);
		buffer.append(" tamanhoMaximo: ");
        buffer.append(this.tamanhoMaximo);
        buffer.append("]");
        return buffer.toString();
    }
	
}

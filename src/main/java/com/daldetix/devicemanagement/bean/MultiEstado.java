package com.daldetix.devicemanagement.bean;

import java.io.Serializable;

public class MultiEstado implements Serializable {
	private static final long serialVersionUID = 5826172317370721783L;

	/**
	 * Each constant wraps a fresh Integer, but equals compares ids by value, so any instance with
	 * id 1 and name "sim" in any case equals SIM.
	 */
	public static final MultiEstado SIM = new MultiEstado(new Integer(1), "SIM"); 
	public static final MultiEstado NAO = new MultiEstado(new Integer(2), "NAO");
	public static final MultiEstado TALVEZ = new MultiEstado(new Integer(3), "TALVEZ");
	
	/**
	 * @return Returns the idMultiEstado.
	 */
    public Integer getIdMultiEstado() {
        return this.idMultiEstado;
    }
    /**
     * @param idMultiEstado The idMultiEstado to set.
     */
    public void setIdMultiEstado(Integer idMultiEstado) {
        this.idMultiEstado = idMultiEstado;
    }
	/**
	 * @return Returns the nome.
	 */
    public String getNome() {
        return this.nome;
    }
    /**
     * @param nome The nome to set.
     */
    public void setNome(String nome) {
        this.nome = nome;
    }
    
    /**
     * Leaves both fields null; clone starts from this and fills them.
     */
    public MultiEstado() {
		
	}

	public MultiEstado(Integer idMultiEstado, String nome) {
		this.idMultiEstado = idMultiEstado;
		this.nome = nome;
	}
			
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
    @Override
    public int hashCode() {
        
        // Example for SIM: 31*1 + 1 = 32, then 32*31 + "SIM".hashCode() (82103) = 83095; "sim"
        // gives the same value because the name is upper-cased first.
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((this.idMultiEstado == null) ? 0 : this.idMultiEstado.hashCode());
        // nome is compared ignoring case in equals, so hash a case-normalized form
        result = PRIME * result + ((this.nome == null) ? 0 : this.nome.toUpperCase(java.util.Locale.ROOT).hashCode());
        return result;
    }
    
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
    @Override
    public boolean equals(Object obj) {
        
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Requires the exact same class, so a subclass instance never equals a plain MultiEstado.
        if (getClass() != obj.getClass())
            return false;
        
        final MultiEstado other = (MultiEstado) obj;
        
        if (this.idMultiEstado == null) {
            if (other.idMultiEstado != null)
                return false;
        } else if (!this.idMultiEstado.equals(other.idMultiEstado))
            return false;
        
        if (this.nome == null) {
            if (other.nome != null)
                return false;
        } else if (!this.nome.equalsIgnoreCase(other.nome))
            return false;
        
        return true;
    }
    private Integer idMultiEstado;
    private String nome;
    
    @Override
	public Object clone()
    {
        // Built without super.clone, so no CloneNotSupportedException arises even though the class
        // does not implement Cloneable; null fields stay null in the copy.
        MultiEstado inst = new MultiEstado();

		if(this.idMultiEstado != null)
		inst.idMultiEstado = new Integer(this.idMultiEstado.intValue());

		if(this.nome != null)
		inst.nome = new String(this.nome);

        return inst;
    }

    @Override
	public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[MultiEstado:");
        buffer.append(" idMultiEstado: ");
        buffer.append(this.idMultiEstado);
        buffer.append(" nome: ");
        buffer.append(this.nome);
        buffer.append("]");
        return buffer.toString();
    }
}

/*
 * Describes a DRE group with a display order, description, nature and information origin, plus a
 * validarOrdem flag that starts true.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GrupoDRE extends AbstractPojo {

    private Long id;

    /**
     * This is a primitive int, so an unset order reads as 0 rather than null.
     */
    private int ordem;

    private String descricao;

    private NaturezaGrupoDRE natureza;
    
    private OrigemInformacaoGrupoDRE origem;
    
	/**
	 * Unlike the other fields, this one carries BDTransient and defaults to true, so
	 * isValidarOrdem returns true until setValidarOrdem(false) is called.
	 */
	@BDTransient()
	private boolean validarOrdem = true;

    
    public GrupoDRE() {
    	
    }    
    
    /**
     * Fills only id and descricao, leaving ordem at 0 and natureza and origem null.
     */
    public GrupoDRE(Long id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}



	@Override
    public Long getId() {
        return id;
    }
    
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getOrdem() {
        return ordem;
    }
    
    public void setOrdem(int ordem) {
        this.ordem = ordem;
    }

    public String getDescricao() {
        return descricao;
    }
    
    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public NaturezaGrupoDRE getNatureza() {
        return natureza;
    }
    
    public void setNatureza(NaturezaGrupoDRE natureza) {
        this.natureza = natureza;
    }
    
	public OrigemInformacaoGrupoDRE getOrigem() {
		return origem;
	}

	public void setOrigem(OrigemInformacaoGrupoDRE origem) {
		this.origem = origem;
	}
	
	public boolean isValidarOrdem() {
		return validarOrdem;
	}

	public void setValidarOrdem(boolean validarOrdem) {
		this.validarOrdem = validarOrdem;
	}

}

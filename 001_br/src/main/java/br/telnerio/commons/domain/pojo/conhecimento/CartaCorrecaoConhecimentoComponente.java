/*
 * Records one component entry: a new descricao, the idCartaCorrecao it belongs to and the
 * idComponenteOriginal it refers to. The fields marked @BDTransient, componenteOriginal and
 * descricaoServicoOriginal, let a caller attach the referenced ConhecimentoComponente and a
 * description string next to the new value.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CartaCorrecaoConhecimentoComponente extends AbstractPojo {
    
    public static final long serialVersionUID = 1L;
    
    private Long id;

    private String descricao;
    
    private Long idCartaCorrecao;
    
    /**
     * Kept separately from componenteOriginal. Setting either one never updates the other, so
     * callers must keep the id and the attached object consistent.
     */
    private Long idComponenteOriginal;
    
    @BDTransient
    private ConhecimentoComponente componenteOriginal;
    
    /**
     * A plain string with no link to componenteOriginal; nothing here derives it from that object.
     */
    @BDTransient
    private String descricaoServicoOriginal;

    
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getIdCartaCorrecao() {
        return idCartaCorrecao;
    }

    public void setIdCartaCorrecao(Long idCartaCorrecao) {
        this.idCartaCorrecao = idCartaCorrecao;
    }

    public Long getIdComponenteOriginal() {
        return idComponenteOriginal;
    }

    public void setIdComponenteOriginal(Long idComponenteOriginal) {
        this.idComponenteOriginal = idComponenteOriginal;
    }

    public ConhecimentoComponente getComponenteOriginal() {
        return componenteOriginal;
    }

    public void setComponenteOriginal(ConhecimentoComponente componenteOriginal) {
        this.componenteOriginal = componenteOriginal;
    }

	public String getDescricaoServicoOriginal() {
		return descricaoServicoOriginal;
	}

	public void setDescricaoServicoOriginal(String descricaoServicoOriginal) {
		this.descricaoServicoOriginal = descricaoServicoOriginal;
	}
    
}

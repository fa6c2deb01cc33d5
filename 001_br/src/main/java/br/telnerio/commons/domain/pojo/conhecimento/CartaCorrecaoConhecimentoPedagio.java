/*
 * Records one pedagio entry: a new numeroComprovante, the idCartaCorrecao it belongs to and the
 * idPedagioOriginal it refers to. The ConhecimentoTransportePedagio itself can be attached through
 * pedagioOriginal, which is marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CartaCorrecaoConhecimentoPedagio extends AbstractPojo
{    
    public static final long serialVersionUID = 1L;
    
    private Long id;
    
    /**
     * Accepted as any string, null included; no validation happens here.
     */
    private String numeroComprovante;
    
    private Long idCartaCorrecao;
    
    /**
     * Independent of pedagioOriginal. setIdPedagioOriginal and setPedagioOriginal each write only
     * their own field, so the two can disagree unless the caller keeps them in step.
     */
    private Long idPedagioOriginal;
    
    @BDTransient
    private ConhecimentoTransportePedagio pedagioOriginal;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getNumeroComprovante() {
        return numeroComprovante;
    }

    public void setNumeroComprovante(String numeroComprovante) {
        this.numeroComprovante = numeroComprovante;
    }

    public Long getIdCartaCorrecao() {
        return idCartaCorrecao;
    }

    public void setIdCartaCorrecao(Long idCartaCorrecao) {
        this.idCartaCorrecao = idCartaCorrecao;
    }

    public ConhecimentoTransportePedagio getPedagioOriginal() {
        return pedagioOriginal;
    }

    public void setPedagioOriginal(ConhecimentoTransportePedagio pedagioOriginal) {
        this.pedagioOriginal = pedagioOriginal;
    }

    public Long getIdPedagioOriginal() {
        return idPedagioOriginal;
    }

    public void setIdPedagioOriginal(Long idPedagioOriginal) {
        this.idPedagioOriginal = idPedagioOriginal;
    }
    
}

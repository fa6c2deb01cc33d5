/*
 * Records one lacre entry: a new numeroLacre, the idCartaCorrecao it belongs to and the
 * idLacreOriginal it refers to. The matching ConhecimentoTransporteLacre can be attached through
 * lacreOriginal, which is marked @BDTransient.
 */
package br.telnerio.commons.domain.pojo.conhecimento;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class CartaCorrecaoConhecimentoLacre extends AbstractPojo
{    
    public static final long serialVersionUID = 1L;
    
    private Long id;
    
    /**
     * No format or length check is applied; any string, including null, is accepted.
     */
    private String numeroLacre;
    
    /**
     * Stored apart from lacreOriginal, and neither setter touches the other field. A caller that
     * loads the original object must keep this id matching it.
     */
    private Long idLacreOriginal;

    private Long idCartaCorrecao;
    
    @BDTransient
    private ConhecimentoTransporteLacre lacreOriginal;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }

    public Long getIdLacreOriginal() {
        return idLacreOriginal;
    }

    public void setIdLacreOriginal(Long idLacreOriginal) {
        this.idLacreOriginal = idLacreOriginal;
    }

    public Long getIdCartaCorrecao() {
        return idCartaCorrecao;
    }

    public void setIdCartaCorrecao(Long idCartaCorrecao) {
        this.idCartaCorrecao = idCartaCorrecao;
    }

    public ConhecimentoTransporteLacre getLacreOriginal() {
        return lacreOriginal;
    }

    public void setLacreOriginal(ConhecimentoTransporteLacre lacreOriginal) {
        this.lacreOriginal = lacreOriginal;
    }
    
}

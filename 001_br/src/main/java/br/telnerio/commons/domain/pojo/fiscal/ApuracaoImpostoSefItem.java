/*
 * Mutable bean holding one adjustment amount linked by idApuracaoImpostoSef, with its TipoImposto
 * and a TipoAjusteApuracaoSef value; every member is a getter and setter pair that stores and
 * returns values without checks.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.sped.sef.TipoAjusteApuracaoSef;

import java.math.BigDecimal;

public class ApuracaoImpostoSefItem extends AbstractPojo {

    private Long id;
    private Long idApuracaoImpostoSef;
    private TipoImposto imposto;
    /**
     * Unlike ApuracaoImpostoItem.getCreditoApuradoAnterior, there is no zero default here, so
     * getValorAjuste returns null until set and callers must check before arithmetic.
     */
    private BigDecimal valorAjuste;
    private TipoAjusteApuracaoSef ajusteApuracaoSef;

    /**
     * Backs AbstractPojo's id accessors with this class's own field.
     */
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdApuracaoImpostoSef() {
        return idApuracaoImpostoSef;
    }

    public void setIdApuracaoImpostoSef(Long idApuracaoImpostoSef) {
        this.idApuracaoImpostoSef = idApuracaoImpostoSef;
    }

    public TipoImposto getImposto() {
        return imposto;
    }

    public void setImposto(TipoImposto imposto) {
        this.imposto = imposto;
    }

    public BigDecimal getValorAjuste() {
        return valorAjuste;
    }

    public void setValorAjuste(BigDecimal valorAjuste) {
        this.valorAjuste = valorAjuste;
    }

    public TipoAjusteApuracaoSef getAjusteApuracaoSef() {
        return ajusteApuracaoSef;
    }

    public void setAjusteApuracaoSef(TipoAjusteApuracaoSef ajusteApuracaoSef) {
        this.ajusteApuracaoSef = ajusteApuracaoSef;
    }

}

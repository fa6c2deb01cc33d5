/*
 * Holds the subtotal discount and surcharge of a CF-e, mapped by XStream to the vDescSubtot and
 * vAcresSubtot elements; the setters run no checks, so either value may be null or negative.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

/**
 * DescAcrEntr group: discount or increase on the subtotal of the CF-e.
 */
public class AcrDscSubtotalCFE {

    @XStreamAlias("vDescSubtot")
    private BigDecimal desconto;

    @XStreamAlias("vAcresSubtot")
    private BigDecimal acrescimo;

    public BigDecimal getDesconto() {
        return desconto;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public BigDecimal getAcrescimo() {
        return acrescimo;
    }

    public void setAcrescimo(BigDecimal acrescimo) {
        this.acrescimo = acrescimo;
    }
}

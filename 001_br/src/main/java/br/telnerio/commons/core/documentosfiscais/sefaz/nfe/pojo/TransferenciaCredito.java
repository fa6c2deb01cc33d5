/*
 * Holds a pair of IBS and CBS amounts, mapped by XStream to vIBS and vCBS, with plain accessors;
 * both stay null until set or parsed.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class TransferenciaCredito {

    @XStreamAlias("vIBS")
    private BigDecimal valorIbs;

    @XStreamAlias("vCBS")
    private BigDecimal valorCbs;

    public BigDecimal getValorIbs() {
        return valorIbs;
    }

    public void setValorIbs(BigDecimal valorIbs) {
        this.valorIbs = valorIbs;
    }

    public BigDecimal getValorCbs() {
        return valorCbs;
    }

    public void setValorCbs(BigDecimal valorCbs) {
        this.valorCbs = valorCbs;
    }
}

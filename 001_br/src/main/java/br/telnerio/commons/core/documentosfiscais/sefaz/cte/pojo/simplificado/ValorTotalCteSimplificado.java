/*
 * Carries the two totals of a simplified CT-e, the full service value and the amount to receive,
 * as BigDecimal fields mapped to vTPrest and vTRec. Both accessor pairs implement
 * ValorPrestacaoServicoCTeInterface, so callers can set and read them through that interface.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class ValorTotalCteSimplificado implements ValorPrestacaoServicoCTeInterface {

    /**
     * BigDecimal keeps the amounts as exact decimals, and null is accepted and stored as is.
     */
    @XStreamAlias("vTPrest")
    private BigDecimal valorTotalPrestacaoServico;

    @XStreamAlias("vTRec")
    private BigDecimal valorReceber;

    @Override
    public BigDecimal getValorTotalPrestacaoServico() {
        return valorTotalPrestacaoServico;
    }

    @Override
    public void setValorTotalPrestacaoServico(BigDecimal valorTotalPrestacaoServico) {
        this.valorTotalPrestacaoServico = valorTotalPrestacaoServico;
    }

    @Override
    public BigDecimal getValorReceber() {
        return valorReceber;
    }

    @Override
    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

}

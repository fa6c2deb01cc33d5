/*
 * Binds the gCBS totals block: a presumed-credit subgroup and two monetary totals. Each amount is
 * read through XStreamBigDecimalComVirgulaConverter instead of XStream's default BigDecimal
 * handling.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComVirgulaConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("gCBS")
public class TotalizadoresCbsIPM {
    /**
     * Nested group gCBSCredPres, null when the element is absent.
     */
    @XStreamAlias("gCBSCredPres")
    private CbsCreditoPresumidoIPM creditoPresumidoCbs;
    /**
     * Binds the vDifCBS element. An absent element leaves the field null rather than zero, so any
     * sum over it must check for null first.
     */
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vDifCBS")
    private BigDecimal valorTotalDiferimentoCbs;
    @XStreamConverter(XStreamBigDecimalComVirgulaConverter.class)
    @XStreamAlias("vCBS")
    private BigDecimal valorTotalCbs;

    public CbsCreditoPresumidoIPM getCreditoPresumidoCbs() {
        return creditoPresumidoCbs;
    }

    public void setCreditoPresumidoCbs(CbsCreditoPresumidoIPM creditoPresumidoCbs) {
        this.creditoPresumidoCbs = creditoPresumidoCbs;
    }

    public BigDecimal getValorTotalDiferimentoCbs() {
        return valorTotalDiferimentoCbs;
    }

    public void setValorTotalDiferimentoCbs(BigDecimal valorTotalDiferimentoCbs) {
        this.valorTotalDiferimentoCbs = valorTotalDiferimentoCbs;
    }

    public BigDecimal getValorTotalCbs() {
        return valorTotalCbs;
    }

    public void setValorTotalCbs(BigDecimal valorTotalCbs) {
        this.valorTotalCbs = valorTotalCbs;
    }
}

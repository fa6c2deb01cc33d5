/*
 * Carries the deferral part of the monophasic IBS and CBS data as four decimals, a percentage and
 * an amount for each tax, which XStream maps to the pDifIBS, vIBSMonoDif, pDifCBS and vCBSMonoDif
 * elements. The class does no arithmetic, so nothing ties each amount to its percentage, and
 * whoever fills the object must keep the two consistent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

public class GrupoInformacoesIBSCBSMonofasicoDiferimento {

    /**
     * Each value stays null until it is set or read from XML, so readers of any getter here must
     * handle null.
     */
    @XStreamAlias(value = "pDifIBS")
    private BigDecimal percentualIbsMonofasicoDiferimento;

    @XStreamAlias(value = "vIBSMonoDif")
    private BigDecimal valorIbsMonofasicoDiferimento;

    @XStreamAlias(value = "pDifCBS")
    private BigDecimal percentualCbsMonofasicoDiferimento;

    @XStreamAlias(value = "vCBSMonoDif")
    private BigDecimal valorCbsMonofasicoDiferimento;

    public BigDecimal getPercentualIbsMonofasicoDiferimento() {
        return percentualIbsMonofasicoDiferimento;
    }

    public void setPercentualIbsMonofasicoDiferimento(BigDecimal percentualIbsMonofasicoDiferimento) {
        this.percentualIbsMonofasicoDiferimento = percentualIbsMonofasicoDiferimento;
    }

    public BigDecimal getValorIbsMonofasicoDiferimento() {
        return valorIbsMonofasicoDiferimento;
    }

    public void setValorIbsMonofasicoDiferimento(BigDecimal valorIbsMonofasicoDiferimento) {
        this.valorIbsMonofasicoDiferimento = valorIbsMonofasicoDiferimento;
    }

    public BigDecimal getPercentualCbsMonofasicoDiferimento() {
        return percentualCbsMonofasicoDiferimento;
    }

    public void setPercentualCbsMonofasicoDiferimento(BigDecimal percentualCbsMonofasicoDiferimento) {
        this.percentualCbsMonofasicoDiferimento = percentualCbsMonofasicoDiferimento;
    }

    public BigDecimal getValorCbsMonofasicoDiferimento() {
        return valorCbsMonofasicoDiferimento;
    }

    public void setValorCbsMonofasicoDiferimento(BigDecimal valorCbsMonofasicoDiferimento) {
        this.valorCbsMonofasicoDiferimento = valorCbsMonofasicoDiferimento;
    }
}

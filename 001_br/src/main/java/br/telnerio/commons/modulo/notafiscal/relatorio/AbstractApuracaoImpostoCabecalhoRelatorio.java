/*
 * Holds the header totals of a tax-assessment report as eleven BigDecimal fields, each starting at
 * BigDecimal.ZERO and changed only through its own setter. The adicionaDetalhe hook takes one
 * AbstractApuracaoImpostoDetalheRelatorio row but does nothing at this level. Totals here
 * therefore never track the detail rows unless an override adds the rows in. No field is derived
 * from another: valorTotal is not computed from the tax totals, and each getter returns whatever
 * was last set.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

public abstract class AbstractApuracaoImpostoCabecalhoRelatorio {

    /**
     * Every total starts at zero rather than null, so a header that is never filled still reads 0
     * for each tax. A setter called with null undoes this, and the matching getter then returns
     * null.
     */
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private BigDecimal valorTotalBruto = BigDecimal.ZERO;
    private BigDecimal valorTotalBase = BigDecimal.ZERO;
    private BigDecimal totalIcms = BigDecimal.ZERO;
    private BigDecimal totalFCPIcms = BigDecimal.ZERO;
    private BigDecimal totalIss = BigDecimal.ZERO;
    private BigDecimal totalIpi = BigDecimal.ZERO;
    private BigDecimal totalIcmsSt = BigDecimal.ZERO;
    private BigDecimal totalFCPST = BigDecimal.ZERO;
    private BigDecimal totalPis = BigDecimal.ZERO;
    private BigDecimal totalCofins = BigDecimal.ZERO;

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorTotalBruto() {
        return valorTotalBruto;
    }

    public void setValorTotalBruto(BigDecimal valorTotalBruto) {
        this.valorTotalBruto = valorTotalBruto;
    }

    public BigDecimal getValorTotalBase() {
        return valorTotalBase;
    }

    public void setValorTotalBase(BigDecimal valorTotalBase) {
        this.valorTotalBase = valorTotalBase;
    }

    public BigDecimal getTotalIcms() {
        return totalIcms;
    }

    public void setTotalIcms(BigDecimal totalIcms) {
        this.totalIcms = totalIcms;
    }

    public BigDecimal getTotalFCPIcms() {
        return totalFCPIcms;
    }

    public void setTotalFCPIcms(BigDecimal totalFCPIcms) {
        this.totalFCPIcms = totalFCPIcms;
    }

    public BigDecimal getTotalIss() {
        return totalIss;
    }

    public void setTotalIss(BigDecimal totalIss) {
        this.totalIss = totalIss;
    }

    public BigDecimal getTotalIpi() {
        return totalIpi;
    }

    public void setTotalIpi(BigDecimal totalIpi) {
        this.totalIpi = totalIpi;
    }

    public BigDecimal getTotalIcmsSt() {
        return totalIcmsSt;
    }

    public void setTotalIcmsSt(BigDecimal totalIcmsSt) {
        this.totalIcmsSt = totalIcmsSt;
    }

    public BigDecimal getTotalFCPST() {
        return totalFCPST;
    }

    public void setTotalFCPST(BigDecimal totalFCPST) {
        this.totalFCPST = totalFCPST;
    }

    public BigDecimal getTotalPis() {
        return totalPis;
    }

    public void setTotalPis(BigDecimal totalPis) {
        this.totalPis = totalPis;
    }

    public BigDecimal getTotalCofins() {
        return totalCofins;
    }

    public void setTotalCofins(BigDecimal totalCofins) {
        this.totalCofins = totalCofins;
    }

    /**
     * The argument is ignored here, so even a null detail raises no error. Any rule on how a
     * detail row changes the header totals exists only in an override.
     */
    public void adicionaDetalhe(AbstractApuracaoImpostoDetalheRelatorio detalhe) {
        // No-op by default; subclasses may override.
    }

}

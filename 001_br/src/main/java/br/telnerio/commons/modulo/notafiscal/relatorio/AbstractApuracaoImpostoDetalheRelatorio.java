/*
 * Holds one detail row of a tax-assessment report: a CFOP string, a base amount in three variants
 * and amounts for eight taxes. Each numeric field has a setter that replaces its value and a soma
 * method that adds to it. A caller can therefore build a row by repeated accumulation from zero
 * instead of summing beforehand. The row pushes its values nowhere itself;
 * AbstractApuracaoImpostoCabecalhoRelatorio.adicionaDetalhe is the shown point where a row is
 * handed to a header.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

public abstract class AbstractApuracaoImpostoDetalheRelatorio {

    /**
     * Starts null and has no soma method. It only labels the row and is neither combined nor
     * checked here.
     */
    private String cfop;
    /**
     * The zero default lets the first soma call on each field work. If a setter later stores null,
     * the next soma on that field throws NullPointerException.
     */
    private BigDecimal valorBase = BigDecimal.ZERO;
    private BigDecimal valorBaseBruto = BigDecimal.ZERO;
    private BigDecimal valorBaseBrutoLiquido = BigDecimal.ZERO;

    private BigDecimal icms = BigDecimal.ZERO;
    private BigDecimal fcp = BigDecimal.ZERO;
    private BigDecimal iss = BigDecimal.ZERO;
    private BigDecimal ipi = BigDecimal.ZERO;
    private BigDecimal icmsSt = BigDecimal.ZERO;
    private BigDecimal fcpSt = BigDecimal.ZERO;
    private BigDecimal pis = BigDecimal.ZERO;
    private BigDecimal cofins = BigDecimal.ZERO;

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public BigDecimal getValorBase() {
        return valorBase;
    }

    public void setValorBase(BigDecimal valorBase) {
        this.valorBase = valorBase;
    }

    /**
     * Adds the argument to the running value. For example, valorBase 100.00 followed by
     * somaValorBase(25.5) gives 125.50, because the result takes the larger of the two scales. A
     * null argument throws NullPointerException from BigDecimal.add.
     */
    public void somaValorBase(BigDecimal valor) {
        this.valorBase = this.valorBase.add(valor);
    }

    public BigDecimal getValorBaseBruto() {
        return valorBaseBruto;
    }

    public void setValorBaseBruto(BigDecimal valorBaseBruto) {
        this.valorBaseBruto = valorBaseBruto;
    }

    public void somaValorBaseBruto(BigDecimal valor) {
        this.valorBaseBruto = this.valorBaseBruto.add(valor);
    }

    public BigDecimal getValorBaseBrutoLiquido() {
        return valorBaseBrutoLiquido;
    }

    public void setValorBaseBrutoLiquido(BigDecimal valorBaseBrutoLiquido) {
        this.valorBaseBrutoLiquido = valorBaseBrutoLiquido;
    }

    public void somaValorBaseBrutoLiquido(BigDecimal valor) {
        this.valorBaseBrutoLiquido = this.valorBaseBrutoLiquido.add(valor);
    }

    public BigDecimal getIcms() {
        return icms;
    }

    public void setIcms(BigDecimal icms) {
        this.icms = icms;
    }

    public void somaIcms(BigDecimal valor) {
        this.icms = this.icms.add(valor);
    }

    public BigDecimal getFcp() {
        return fcp;
    }

    public void somaFcp(BigDecimal valor) {
        this.fcp = this.fcp.add(valor);
    }

    public void setFcp(BigDecimal fcp) {
        this.fcp = fcp;
    }

    public BigDecimal getIss() {
        return iss;
    }

    public void setIss(BigDecimal iss) {
        this.iss = iss;
    }

    public void somaIss(BigDecimal valor) {
        this.iss = this.iss.add(valor);
    }

    public BigDecimal getIpi() {
        return ipi;
    }

    public void setIpi(BigDecimal ipi) {
        this.ipi = ipi;
    }

    public void somaIpi(BigDecimal valor) {
        this.ipi = this.ipi.add(valor);
    }

    public BigDecimal getIcmsSt() {
        return icmsSt;
    }

    public void setIcmsSt(BigDecimal icmsSt) {
        this.icmsSt = icmsSt;
    }

    public void somaIcmsSt(BigDecimal valor) {
        this.icmsSt = this.icmsSt.add(valor);
    }

    public BigDecimal getFcpSt() {
        return fcpSt;
    }

    public void setFcpSt(BigDecimal fcpSt) {
        this.fcpSt = fcpSt;
    }

    public void somaFcpSt(BigDecimal valor) {
        this.fcpSt = this.fcpSt.add(valor);
    }

    public BigDecimal getPis() {
        return pis;
    }

    public void setPis(BigDecimal pis) {
        this.pis = pis;
    }

    public void somaPis(BigDecimal valor) {
        this.pis = this.pis.add(valor);
    }

    public BigDecimal getCofins() {
        return cofins;
    }

    public void setCofins(BigDecimal cofins) {
        this.cofins = cofins;
    }

    /**
     * Like every soma method, this replaces the field with a new BigDecimal, since BigDecimal is
     * immutable. A reference obtained earlier from getCofins keeps the old value.
     */
    public void somaCofins(BigDecimal valor) {
        this.cofins = this.cofins.add(valor);
    }

}

/*
 * Holds the money values of a service declaration, written under the alias Valores, from
 * ValorServicos and ValorDeducoes through the withholding, ISS, discount, IBS and CBS amounts.
 * Every field is a BigDecimal that passes through XStreamBigDecimalComPontoConverter, so all
 * values share one textual format on output and input. The class does no arithmetic: a caller sets
 * each value through its setter, and any field left null is omitted from the XML.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.tecnos.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Valores")
public class TcValoresDeclaracaoServicoTecnos {

    /**
     * BaseCalculoCRS and IrrfIndenizacao are declared first, so they are written before
     * ValorServicos even though their getters come last. Reordering these declarations reorders
     * the elements.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal BaseCalculoCRS;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal IrrfIndenizacao;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorServicos;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorDeducoes;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorPis;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCofins;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorInss;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIr;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCsll;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal OutrasRetencoes;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIss;
    /**
     * Aliquota goes through the same converter as the amounts, so a rate is formatted like money.
     * ValorIss is not derived here from Aliquota and ValorServicos, so both hold whatever the
     * caller set.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Aliquota;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoIncondicionado;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal DescontoCondicionado;

    /**
     * The IBS fields come in rate and value pairs, municipal then state, and each pair is
     * independent. Setting IbsMunicipal leaves ValorIbsMunicipal unchanged, and the same holds for
     * the state pair.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal IbsMunicipal;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIbsMunicipal;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal IbsEstadual;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorIbsEstadual;

    /**
     * Cbs and ValorCbs follow the same pattern as the IBS pairs, with neither computed from the
     * other.
     */
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal Cbs;
    @XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
    private BigDecimal ValorCbs;

    /**
     * Every field starts null, so an instance with no setters called writes Valores with no
     * children.
     */
    public TcValoresDeclaracaoServicoTecnos() {

    }

    public BigDecimal getValorServicos() {
        return this.ValorServicos;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference means later code cannot change
     * the stored value through it.
     */
    public void setValorServicos(BigDecimal valorServicos) {
        this.ValorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return this.ValorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        this.ValorDeducoes = valorDeducoes;
    }

    public BigDecimal getValorPis() {
        return this.ValorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.ValorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return this.ValorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.ValorCofins = valorCofins;
    }

    public BigDecimal getValorInss() {
        return this.ValorInss;
    }

    public void setValorInss(BigDecimal valorInss) {
        this.ValorInss = valorInss;
    }

    public BigDecimal getValorIr() {
        return this.ValorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        this.ValorIr = valorIr;
    }

    public BigDecimal getValorCsll() {
        return this.ValorCsll;
    }

    public void setValorCsll(BigDecimal valorCsll) {
        this.ValorCsll = valorCsll;
    }

    public BigDecimal getOutrasRetencoes() {
        return this.OutrasRetencoes;
    }

    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        this.OutrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getValorIss() {
        return this.ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.ValorIss = valorIss;
    }

    public BigDecimal getAliquota() {
        return this.Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.Aliquota = aliquota;
    }

    public BigDecimal getDescontoIncondicionado() {
        return this.DescontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        this.DescontoIncondicionado = descontoIncondicionado;
    }

    public BigDecimal getDescontoCondicionado() {
        return this.DescontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        this.DescontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getIrrfIndenizacao() {
        return this.IrrfIndenizacao;
    }

    public void setIrrfIndenizacao(BigDecimal irrfIndenizacao) {
        this.IrrfIndenizacao = irrfIndenizacao;
    }

    public BigDecimal getBaseCalculoCRS() {
        return this.BaseCalculoCRS;
    }

    public void setBaseCalculoCRS(BigDecimal baseCalculoCRS) {
        this.BaseCalculoCRS = baseCalculoCRS;
    }

    public BigDecimal getIbsMunicipal() {
        return IbsMunicipal;
    }

    public void setIbsMunicipal(BigDecimal ibsMunicipal) {
        IbsMunicipal = ibsMunicipal;
    }

    public BigDecimal getValorIbsMunicipal() {
        return ValorIbsMunicipal;
    }

    public void setValorIbsMunicipal(BigDecimal valorIbsMunicipal) {
        ValorIbsMunicipal = valorIbsMunicipal;
    }

    public BigDecimal getIbsEstadual() {
        return IbsEstadual;
    }

    public void setIbsEstadual(BigDecimal ibsEstadual) {
        IbsEstadual = ibsEstadual;
    }

    public BigDecimal getValorIbsEstadual() {
        return ValorIbsEstadual;
    }

    public void setValorIbsEstadual(BigDecimal valorIbsEstadual) {
        ValorIbsEstadual = valorIbsEstadual;
    }

    public BigDecimal getCbs() {
        return Cbs;
    }

    public void setCbs(BigDecimal cbs) {
        Cbs = cbs;
    }

    public BigDecimal getValorCbs() {
        return ValorCbs;
    }

    public void setValorCbs(BigDecimal valorCbs) {
        ValorCbs = valorCbs;
    }
}

/*
 * Holds the monetary values and rates of a service for XStream, each written as a "tipos:" child
 * element of Valores in declared order. Every amount is a BigDecimal routed through a custom
 * converter, so number formatting is decided in one place rather than by XStream's default
 * BigDecimal handling; IssRetido is the only plain string. No sums or checks between the amounts
 * are computed here: the base, ISS, net value and discounts are stored exactly as set.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

@XStreamAlias("Valores")
public class TcValoresGinfes {

    /**
     * The converter is repeated on each BigDecimal field; a new amount added without it would fall
     * back to XStream's default BigDecimal output.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorServicos")
    private BigDecimal ValorServicos;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorDeducoes")
    private BigDecimal ValorDeducoes;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorPis")
    private BigDecimal ValorPis;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorCofins")
    private BigDecimal ValorCofins;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorInss")
    private BigDecimal ValorInss;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorIr")
    private BigDecimal ValorIr;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorCsll")
    private BigDecimal ValorCsll;

    /**
     * A plain string flag rather than a number, so it skips the converter and is written exactly
     * as set.
     */
    @XStreamAlias("tipos:IssRetido")
    private String IssRetido;

    /**
     * Declared right after IssRetido, so it is written at that point in the XML even though its
     * accessors sit near the end of the class.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorIssRetido")
    private BigDecimal ValorIssRetido;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorIss")
    private BigDecimal ValorIss;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:OutrasRetencoes")
    private BigDecimal OutrasRetencoes;

    /**
     * BaseCalculo, Aliquota and ValorIss are independent fields, so setting the base and the rate
     * does not fill in ValorIss.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:BaseCalculo")
    private BigDecimal BaseCalculo;

    /**
     * The rate goes through the same converter as the money amounts, so it gets the same decimal
     * rendering; whether it holds a fraction or a percentage depends on what the caller sets.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:Aliquota")
    private BigDecimal Aliquota;

    /**
     * Not derived from the other amounts, so the caller must compute the net value and set it.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:ValorLiquidoNfse")
    private BigDecimal ValorLiquidoNfse;

    /**
     * A null discount leaves its element out of the XML.
     */
    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:DescontoCondicionado")
    private BigDecimal DescontoCondicionado;

    @XStreamConverter(XStreamBigDecimalComPontoConverter.class)
    @XStreamAlias("tipos:DescontoIncondicionado")
    private BigDecimal DescontoIncondicionado;

    public BigDecimal getValorServicos() {
        return ValorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        ValorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return ValorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        ValorDeducoes = valorDeducoes;
    }

    public BigDecimal getValorPis() {
        return ValorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        ValorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return ValorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        ValorCofins = valorCofins;
    }

    public BigDecimal getValorInss() {
        return ValorInss;
    }

    public void setValorInss(BigDecimal valorInss) {
        ValorInss = valorInss;
    }

    public BigDecimal getValorIr() {
        return ValorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        ValorIr = valorIr;
    }

    public BigDecimal getValorCsll() {
        return ValorCsll;
    }

    public void setValorCsll(BigDecimal valorCsll) {
        ValorCsll = valorCsll;
    }

    public String getIssRetido() {
        return IssRetido;
    }

    public void setIssRetido(String issRetido) {
        IssRetido = issRetido;
    }

    public BigDecimal getValorIss() {
        return ValorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        ValorIss = valorIss;
    }

    public BigDecimal getOutrasRetencoes() {
        return OutrasRetencoes;
    }

    public void setOutrasRetencoes(BigDecimal outrasRetencoes) {
        OutrasRetencoes = outrasRetencoes;
    }

    public BigDecimal getBaseCalculo() {
        return BaseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        BaseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return Aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        Aliquota = aliquota;
    }

    public BigDecimal getValorLiquidoNfse() {
        return ValorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        ValorLiquidoNfse = valorLiquidoNfse;
    }

    /**
     * The accessors for ValorIssRetido are placed here, but serialization follows the order of the
     * field declarations, not the order of the accessors.
     */
    public BigDecimal getValorIssRetido() {
        return ValorIssRetido;
    }

    public void setValorIssRetido(BigDecimal valorIssRetido) {
        ValorIssRetido = valorIssRetido;
    }

    public BigDecimal getDescontoCondicionado() {
        return DescontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        DescontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getDescontoIncondicionado() {
        return DescontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        DescontoIncondicionado = descontoIncondicionado;
    }
}

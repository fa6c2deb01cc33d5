/*
 * Monetary figures of a service in the ISSNet layout, each written as a tc:-prefixed element in
 * field order. Decimals go through XStreamBigDecimalComPontoConverter, the rate through the
 * four-place converter, and IssRetido is the plain code.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter;
import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamBigDecimalComPontoConverter4Casas;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;

/**
 * With no class alias, the element name comes from the holding field. No method here derives or
 * checks one figure from another, so values such as BaseCalculo and ValorLiquidoNfse must be
 * computed by the caller and set before marshalling.
 */
public class TcValores1 {

	/**
	 * Because the format lives in the converter and not in BigDecimal.toString, a change there
	 * alters every amount below at once; this class itself never rounds or rescales a value.
	 */
	@XStreamAlias("tc:ValorServicos")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorServicos;

	/**
	 * When a figure is null, XStream skips the field before any converter runs, so optional values
	 * like ValorDeducoes simply drop their element.
	 */
	@XStreamAlias("tc:ValorDeducoes")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorDeducoes;

	@XStreamAlias("tc:ValorPis")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorPis;

	@XStreamAlias("tc:ValorCofins")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCofins;

	@XStreamAlias("tc:ValorInss")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorInss;

	@XStreamAlias("tc:ValorIr")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorIr;

	@XStreamAlias("tc:ValorCsll")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorCsll;

	/**
	 * This is the only field that is neither a BigDecimal nor converted, so its code goes out
	 * exactly as the String that was set; nothing ties it to ValorIssRetido.
	 */
	@XStreamAlias("tc:IssRetido")
	private String IssRetido;

	/**
	 * ValorIss and ValorIssRetido are separate fields; setting one neither fills nor clears the
	 * other.
	 */
	@XStreamAlias("tc:ValorIss")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorIss;

	@XStreamAlias("tc:ValorIssRetido")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorIssRetido;

	@XStreamAlias("tc:OutrasRetencoes")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal OutrasRetencoes;

	@XStreamAlias("tc:BaseCalculo")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal BaseCalculo;

	/**
	 * This is the only field tied to the 4Casas converter; moving it to the money converter would
	 * change how the rate is written.
	 */
	@XStreamAlias("tc:Aliquota")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter4Casas.class)
	private BigDecimal Aliquota;

	/**
	 * Stored as given; nothing here subtracts retentions or discounts from ValorServicos to
	 * produce it.
	 */
	@XStreamAlias("tc:ValorLiquidoNfse")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal ValorLiquidoNfse;

	/**
	 * Moving these declarations would move the discount elements in the output, since element
	 * order follows the fields.
	 */
	@XStreamAlias("tc:DescontoIncondicionado")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal DescontoIncondicionado;

	@XStreamAlias("tc:DescontoCondicionado")
	@XStreamConverter(value = XStreamBigDecimalComPontoConverter.class)
	private BigDecimal DescontoCondicionado;

	public BigDecimal getValorServicos() {
		return ValorServicos;
	}

	/**
	 * Setters keep the reference they are given; BigDecimal is immutable, so sharing it with the
	 * caller cannot change the stored figure.
	 */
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

	public BigDecimal getValorIssRetido() {
		return ValorIssRetido;
	}

	public void setValorIssRetido(BigDecimal valorIssRetido) {
		ValorIssRetido = valorIssRetido;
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

	/**
	 * There is no scale or range check: whatever BigDecimal is set reaches the converter
	 * unchanged.
	 */
	public void setAliquota(BigDecimal aliquota) {
		Aliquota = aliquota;
	}

	public BigDecimal getValorLiquidoNfse() {
		return ValorLiquidoNfse;
	}

	public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
		ValorLiquidoNfse = valorLiquidoNfse;
	}

	public BigDecimal getDescontoIncondicionado() {
		return DescontoIncondicionado;
	}

	public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
		DescontoIncondicionado = descontoIncondicionado;
	}

	public BigDecimal getDescontoCondicionado() {
		return DescontoCondicionado;
	}

	public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
		DescontoCondicionado = descontoCondicionado;
	}
}

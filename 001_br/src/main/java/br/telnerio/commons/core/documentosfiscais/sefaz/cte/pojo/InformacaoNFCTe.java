/*
 * Carries one paper nota fiscal inside a CT-e as XStream-mapped fields. The caller fills it
 * through setters, and each non-null field becomes the child element named by its alias. The
 * emission date goes through a custom LocalDate converter. Monetary and weight values are
 * BigDecimal, so their written text is whatever the value's own representation gives.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * infNF group: a paper nota fiscal carried by the CT-e. Fields are written in declaration order and
 * null fields produce no element.
 */
public class InformacaoNFCTe {

	/**
	 * Romaneio and order numbers are optional text; if they are left null, the elements are
	 * omitted.
	 */
	@XStreamAlias("nRoma")
	private String romaneio;

	@XStreamAlias("nPed")
	private String pedido;

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("serie")
	private String serie;

	@XStreamAlias("nDoc")
	private String numero;

	/**
	 * The date's text form comes from XStreamLocalDateConverter, not from the LocalDate default,
	 * so changing the converter changes the dEmi format.
	 */
	@XStreamAlias("dEmi")
	@XStreamConverter(XStreamLocalDateConverter.class)
	private LocalDate emissao;

	/**
	 * XStream writes a BigDecimal from its string form, so the scale the caller sets is the scale
	 * written. For example, 10.5 written after setScale(2) appears as 10.50, and without it as
	 * 10.5. The same holds for every BigDecimal field below.
	 */
	@XStreamAlias("vBC")
	private BigDecimal baseCalculoIcms;

	@XStreamAlias("vICMS")
	private BigDecimal valorIcms;

	@XStreamAlias("vBCST")
	private BigDecimal baseCalculoIcmsSt;

	@XStreamAlias("vST")
	private BigDecimal valorIcmsSt;

	@XStreamAlias("vProd")
	private BigDecimal valorProdutos;

	@XStreamAlias("vNF")
	private BigDecimal valorNota;

	/**
	 * The CFOP is kept as text, so leading zeros are never lost the way they would be in a numeric
	 * type.
	 */
	@XStreamAlias("nCFOP")
	private String cfop;

	/**
	 * Gross weight follows the same BigDecimal rule, so set the scale before assigning if a fixed
	 * number of decimals is needed.
	 */
	@XStreamAlias("nPeso")
	private BigDecimal peso;

	@XStreamAlias("PIN")
	private String pin;

	public String getRomaneio() {
		return romaneio;
	}

	public void setRomaneio(String romaneio) {
		this.romaneio = romaneio;
	}

	public String getPedido() {
		return pedido;
	}

	public void setPedido(String pedido) {
		this.pedido = pedido;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public BigDecimal getBaseCalculoIcms() {
		return baseCalculoIcms;
	}

	public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
		this.baseCalculoIcms = baseCalculoIcms;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getBaseCalculoIcmsSt() {
		return baseCalculoIcmsSt;
	}

	public void setBaseCalculoIcmsSt(BigDecimal baseCalculoIcmsSt) {
		this.baseCalculoIcmsSt = baseCalculoIcmsSt;
	}

	public BigDecimal getValorIcmsSt() {
		return valorIcmsSt;
	}

	public void setValorIcmsSt(BigDecimal valorIcmsSt) {
		this.valorIcmsSt = valorIcmsSt;
	}

	public BigDecimal getValorProdutos() {
		return valorProdutos;
	}

	public void setValorProdutos(BigDecimal valorProdutos) {
		this.valorProdutos = valorProdutos;
	}

	public BigDecimal getValorNota() {
		return valorNota;
	}

	public void setValorNota(BigDecimal valorNota) {
		this.valorNota = valorNota;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}

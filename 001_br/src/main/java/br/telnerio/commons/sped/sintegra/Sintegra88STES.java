/*
 * Mutable holder for one record of product, document, tax and amount values, each stored and
 * returned exactly as given. No field is validated or defaulted, so every getter yields null until
 * its setter runs, and each setter accepts null. The quantity and two tax amounts are BigDecimal,
 * while the other amounts, rates and the entry date are plain Strings, so any formatting or
 * parsing is left to the code that fills and reads the object.
 */
package br.telnerio.commons.sped.sintegra;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra88STES {

	private String cnpj;
	private String codigoProduto;
	/**
	 * Held as LocalDate, whereas dataEntrada below is a String; the two are set separately and
	 * nothing here keeps them consistent.
	 */
	private LocalDate data;
	/**
	 * Its scale comes from the caller, since no rounding is applied here.
	 */
	private BigDecimal quantidade;
	private String nomeProduto;
	/**
	 * This field and valorIcmsProprio are the only tax amounts kept as BigDecimal in this class.
	 */
	private BigDecimal valorIcmsST;
	private BigDecimal valorIcmsProprio;
	private String dataEntrada;
	private String numero;
	private String serie;
	private String cfop;
	private String cst;
	/**
	 * This field and the amount and rate fields after it are Strings, stored exactly as given; the
	 * same-named fields in Sintegra88STITNF are BigDecimal, so copying between the two classes
	 * needs an explicit conversion.
	 */
	private String valorProduto;
	private String valorDesconto;
	private String valorBaseIcms;
	private String aliquotaIcmsOperacaoPropria;
	private String valorBaseIcmsST;
	private String aliquotaIcmsST;
	private String valorIpi;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getValorIcmsST() {
		return valorIcmsST;
	}

	public void setValorIcmsST(BigDecimal valorIcmsST) {
		this.valorIcmsST = valorIcmsST;
	}

	public BigDecimal getValorIcmsProprio() {
		return valorIcmsProprio;
	}

	public void setValorIcmsProprio(BigDecimal valorIcmsProprio) {
		this.valorIcmsProprio = valorIcmsProprio;
	}

	public String getDataEntrada() {
		return dataEntrada;
	}

	public void setDataEntrada(String dataEntrada) {
		this.dataEntrada = dataEntrada;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getCst() {
		return cst;
	}

	public void setCst(String cst) {
		this.cst = cst;
	}

	public String getValorProduto() {
		return valorProduto;
	}

	public void setValorProduto(String valorProduto) {
		this.valorProduto = valorProduto;
	}

	public String getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(String valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public String getValorBaseIcms() {
		return valorBaseIcms;
	}

	public void setValorBaseIcms(String valorBaseIcms) {
		this.valorBaseIcms = valorBaseIcms;
	}

	public String getAliquotaIcmsOperacaoPropria() {
		return aliquotaIcmsOperacaoPropria;
	}

	public void setAliquotaIcmsOperacaoPropria(String aliquotaIcmsOperacaoPropria) {
		this.aliquotaIcmsOperacaoPropria = aliquotaIcmsOperacaoPropria;
	}

	public String getValorBaseIcmsST() {
		return valorBaseIcmsST;
	}

	public void setValorBaseIcmsST(String valorBaseIcmsST) {
		this.valorBaseIcmsST = valorBaseIcmsST;
	}

	public String getAliquotaIcmsST() {
		return aliquotaIcmsST;
	}

	public void setAliquotaIcmsST(String aliquotaIcmsST) {
		this.aliquotaIcmsST = aliquotaIcmsST;
	}

	public String getValorIpi() {
		return valorIpi;
	}

	public void setValorIpi(String valorIpi) {
		this.valorIpi = valorIpi;
	}
}

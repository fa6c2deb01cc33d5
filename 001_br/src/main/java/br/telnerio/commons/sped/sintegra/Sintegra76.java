/*
 * Holds one fiscal document entry: identification fields plus monetary totals. The package-private
 * soma methods let classes in the same package add to the totals, while the public setters replace
 * them outright. A set after summing therefore discards what was summed.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra76 extends AbstractRemota {
	/**
	 * All fields are package-private, so code in the same package can read and write them without
	 * going through the accessors.
	 */
	String inscricaoEstadual;
	String cnpjCpf;
	LocalDate emissao;
	String uf;
	String modelo;
	String serie;
	String subSerie;
	String tipoReceita;
	String numeroNotaFiscal;
	/**
	 * cfop starts as an empty string, while the other text fields start as null.
	 */
	String cfop = "";
	String tipoEmissao;
	String status;
	BigDecimal percentualIcms;
	/**
	 * The five totals start at zero so the soma methods can add to them directly; passing null to
	 * a soma method makes BigDecimal.add throw NullPointerException.
	 */
	BigDecimal total = BigDecimal.ZERO;
	BigDecimal baseIcms = BigDecimal.ZERO;
	BigDecimal valorIcms = BigDecimal.ZERO;
	BigDecimal isentoNaoTributado = BigDecimal.ZERO;
	BigDecimal outros = BigDecimal.ZERO;
	
	void somaTotal(BigDecimal valor) {
		this.total = this.total.add(valor);
	}

	void somaBaseIcms(BigDecimal valor) {
		this.baseIcms = this.baseIcms.add(valor);
	}

	void somaValorIcms(BigDecimal valor) {
		this.valorIcms = this.valorIcms.add(valor);
	}

	/**
	 * Exempt and non-taxed amounts share one total, isentoNaoTributado.
	 */
	void somaValorIsento(BigDecimal valor) {
		this.isentoNaoTributado = this.isentoNaoTributado.add(valor);
	}

	void somaValorOutros(BigDecimal valor) {
		this.outros = this.outros.add(valor);
	}
	
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getCnpjCpf() {
		return cnpjCpf;
	}

	public void setCnpjCpf(String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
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

	public String getSubSerie() {
		return subSerie;
	}

	public void setSubSerie(String subSerie) {
		this.subSerie = subSerie;
	}

	public String getTipoReceita() {
		return tipoReceita;
	}

	public void setTipoReceita(String tipoReceita) {
		this.tipoReceita = tipoReceita;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	public String getTipoEmissao() {
		return tipoEmissao;
	}

	public void setTipoEmissao(String tipoEmissao) {
		this.tipoEmissao = tipoEmissao;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns null until set, unlike the zero-initialized totals.
	 */
	public BigDecimal getPercentualIcms() {
		return percentualIcms;
	}

	public void setPercentualIcms(BigDecimal percentualIcms) {
		this.percentualIcms = percentualIcms;
	}

	public BigDecimal getTotal() {
		return total;
	}

	/**
	 * Overwrites the accumulated total, as do the other monetary setters below.
	 */
	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getBaseIcms() {
		return baseIcms;
	}

	public void setBaseIcms(BigDecimal baseIcms) {
		this.baseIcms = baseIcms;
	}

	public BigDecimal getValorIcms() {
		return valorIcms;
	}

	public void setValorIcms(BigDecimal valorIcms) {
		this.valorIcms = valorIcms;
	}

	public BigDecimal getIsentoNaoTributado() {
		return isentoNaoTributado;
	}

	public void setIsentoNaoTributado(BigDecimal isentoNaoTributado) {
		this.isentoNaoTributado = isentoNaoTributado;
	}

	public BigDecimal getOutros() {
		return outros;
	}

	public void setOutros(BigDecimal outros) {
		this.outros = outros;
	}
}

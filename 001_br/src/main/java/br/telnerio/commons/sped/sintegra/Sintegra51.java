/*
 * Holds one document row with two running totals, total and valorIpi. Both start at zero and grow
 * through somaTotal and somaIPI, while the other fields are plain values set through accessors.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.domain.regranegocio.AbstractRemota;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Sintegra51  extends AbstractRemota {
	String inscricaoEstadual;
	String cnpjCpf;
	LocalDate emissao;
	String estado;
	String modelo;
	String serie;
	String numeroNotaFiscal;
	String cfop;
	BigDecimal total;
	BigDecimal valorIpi;
	String situacao;

	/**
	 * Only the two totals get a starting value; the text fields and emissao stay null until a
	 * setter is called.
	 */
	public Sintegra51() {
		super();
		this.total = BigDecimal.ZERO;
		this.valorIpi = BigDecimal.ZERO;
	}

	/**
	 * BigDecimal is immutable, so each addition stores a new object. Passing null makes add throw
	 * NullPointerException.
	 */
	void somaTotal(final BigDecimal valor) {
		this.total = this.total.add(valor);
	}

	void somaIPI(final BigDecimal valor) {
		this.valorIpi = this.valorIpi.add(valor);
	}

	public String getInscricaoEstadual() {
		return this.inscricaoEstadual;
	}

	public void setInscricaoEstadual(final String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getCnpjCpf() {
		return this.cnpjCpf;
	}

	public void setCnpjCpf(final String cnpjCpf) {
		this.cnpjCpf = cnpjCpf;
	}

	public LocalDate getEmissao() {
		return this.emissao;
	}

	public void setEmissao(final LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getEstado() {
		return this.estado;
	}

	public void setEstado(final String estado) {
		this.estado = estado;
	}

	public String getModelo() {
		return this.modelo;
	}

	public void setModelo(final String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return this.serie;
	}

	public void setSerie(final String serie) {
		this.serie = serie;
	}

	public String getNumeroNotaFiscal() {
		return this.numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(final String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getCfop() {
		return this.cfop;
	}

	public void setCfop(final String cfop) {
		this.cfop = cfop;
	}

	public BigDecimal getTotal() {
		return this.total;
	}

	/**
	 * Replacing the total discards whatever somaTotal accumulated, and later somaTotal calls add
	 * onto the new value. Setting null makes the next somaTotal call fail.
	 */
	public void setTotal(final BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getValorIpi() {
		return this.valorIpi;
	}

	/**
	 * Same rule as setTotal: the new value becomes the base for later somaIPI calls.
	 */
	public void setValorIpi(final BigDecimal valorIpi) {
		this.valorIpi = valorIpi;
	}

	public String getSituacao() {
		return this.situacao;
	}

	public void setSituacao(final String situacao) {
		this.situacao = situacao;
	}
}

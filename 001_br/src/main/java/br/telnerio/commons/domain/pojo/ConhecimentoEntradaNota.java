/*
 * Links a nota fiscal to a conhecimento de entrada, carrying the note's number, serie, modelo and
 * value and the cliente/fornecedor's id and name. The emission date is kept only as text, and a
 * second setter lets callers supply a LocalDate that is formatted into that text.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ConhecimentoEntradaNota extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * Stored as a String; no getter returns a LocalDate, so the formatted text is what callers
	 * read back.
	 */
	private String emissaoEntrada;
	private Long idClienteFornecedor;
	private Long idConhecimentoEntrada;
	private Long idNotaFiscal;
	private String modelo;
	private String nomeClienteFornecedor;
	private String numeroNotaFiscal;
	private String serie;
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getEmissaoEntrada() {
		return emissaoEntrada;
	}

	public void setEmissaoEntrada(String emissaoEntrada) {
		this.emissaoEntrada = emissaoEntrada;
	}

	/**
	 * Null clears the field; otherwise day and month are written as two digits and the year as
	 * four, separated by slashes. A bare null literal passed to setEmissaoEntrada fits both
	 * overloads and fails to compile unless it is cast to one of the two types.
	 */
	public void setEmissaoEntrada(java.time.LocalDate emissaoEntrada) {
		this.emissaoEntrada = emissaoEntrada == null ? null : emissaoEntrada.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	public Long getIdClienteFornecedor() {
		return idClienteFornecedor;
	}

	public void setIdClienteFornecedor(Long idClienteFornecedor) {
		this.idClienteFornecedor = idClienteFornecedor;
	}

	public Long getIdConhecimentoEntrada() {
		return idConhecimentoEntrada;
	}

	public void setIdConhecimentoEntrada(Long idConhecimentoEntrada) {
		this.idConhecimentoEntrada = idConhecimentoEntrada;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getNomeClienteFornecedor() {
		return nomeClienteFornecedor;
	}

	public void setNomeClienteFornecedor(String nomeClienteFornecedor) {
		this.nomeClienteFornecedor = nomeClienteFornecedor;
	}

	public String getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public void setNumeroNotaFiscal(String numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}

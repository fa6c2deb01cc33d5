/*
 * A data holder for a DDA entry: document number, description, due date, amount, CNPJ, bar code
 * and typed code, plus whether a matching financial record was found, that record's id and a
 * new-document flag. Every one of its eleven fields carries @BDTransient. It extends AbstractPojo
 * and overrides only the id accessors. Only getCnpj changes a value on the way out; every other
 * accessor stores or returns the field as given.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class DdaPojo extends AbstractPojo {
	public static final long serialVersionUID = 1L;

	@BDTransient
	private Long id;

	@BDTransient
	private String documento;

	@BDTransient
	private String descricao;

	@BDTransient
	private LocalDate vencimento;

	@BDTransient
	private BigDecimal valor;

	@BDTransient
	private String cnpj;

	@BDTransient
	private String codigoBarras;

	@BDTransient
	private String codigoDigitado;

	@BDTransient
	private Boolean achouFinanceiro;

	@BDTransient
	private Long idfinanceiro;

	@BDTransient
	private Boolean novodocumento;

	public DdaPojo() {
	}

	/**
	 * Assigns each field from the parameter in the same position. There are five String, two Long
	 * and two Boolean parameters, so a swap between, say, id and idfinanceiro, or achouFinanceiro
	 * and novodocumento, still compiles and goes unnoticed.
	 */
	public DdaPojo(Long id, String documento, String descricao, LocalDate vencimento, BigDecimal valor,
			String cnpj, String codigoBarras, String codigoDigitado, Boolean achouFinanceiro, Long idfinanceiro, Boolean novodocumento) {
		super();
		this.id = id;
		this.documento = documento;
		this.descricao = descricao;
		this.vencimento = vencimento;
		this.valor = valor;
		this.cnpj = cnpj;
		this.codigoBarras = codigoBarras;
		this.codigoDigitado = codigoDigitado;
		this.achouFinanceiro = achouFinanceiro;
		this.idfinanceiro = idfinanceiro;
		this.novodocumento = novodocumento;
	}
	

	public Boolean getNovodocumento() {
		return novodocumento;
	}

	public void setNovodocumento(Boolean novodocumento) {
		this.novodocumento = novodocumento;
	}

	public Long getIdfinanceiro() {
		return idfinanceiro;
	}

	public void setIdfinanceiro(Long idfinanceiro) {
		this.idfinanceiro = idfinanceiro;
	}

	public String getCnpj() {
		// Returns only the first ten characters of the stored value, so a stored "12345678000190"
		// is read back as "1234567800". The field must be non-null and at least ten characters
		// long, or substring throws.
		return cnpj.substring(0,10);
	}

	/**
	 * Stores the full value unchanged; shortening happens only in getCnpj, so the field and the
	 * getter can differ in length.
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCodigoDigitado() {
		return codigoDigitado;
	}

	public void setCodigoDigitado(String codigoDigitado) {
		this.codigoDigitado = codigoDigitado;
	}

	/**
	 * Overrides AbstractPojo's id accessors so they use this class's own id field.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public Boolean getAchouFinanceiro() {
		return achouFinanceiro;
	}

	public void setAchouFinanceiro(Boolean achouFinanceiro) {
		this.achouFinanceiro = achouFinanceiro;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}
}

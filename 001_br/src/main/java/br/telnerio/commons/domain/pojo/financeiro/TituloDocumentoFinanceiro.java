/*
 * Flattens a financial title into display-ready fields: document, entity id and name, original
 * valor, remaining saldo, due date, status and tipo. status and tipo are plain Strings rather than
 * enum types, so no conversion or check happens here. The saldo is stored, not computed from
 * valor, so the two may differ by any amount the data holds.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class TituloDocumentoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String documento;
	private Long idEntidade;
	private String nomeEntidade;
	/**
	 * Remaining amount, stored independently of valor; for example, a title with valor 100.00 that
	 * is half paid would carry saldo 50.00 only if the data provides it.
	 */
	private BigDecimal saldo;
	/**
	 * Free text; StatusFinanceiro.getById could map an id such as "1" to a constant, but this bean
	 * never calls it.
	 */
	private String status;
	private String tipo;
	private BigDecimal valor;
	/**
	 * LocalDate with no time part, so it holds the day only.
	 */
	private LocalDate vencimento;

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

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}
}

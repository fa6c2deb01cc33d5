/*
 * Holder for one financial row with a type, document, entity reference, amount, emission and due
 * dates and status. Each field has a plain getter and setter, with no checks between them.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.tabela;

import java.time.LocalDate;
import java.math.BigDecimal;
public class TabelaFinanceiroG5 {

	private String tipo;
	private String documento;
	/**
	 * entidade is text, not a TabelaEntidadeG5 object, and nothing here links the two.
	 */
	private String entidade;
	/**
	 * BigDecimal keeps the exact decimal scale of the amount, so 10.50 stays 10.50 without binary
	 * rounding.
	 */
	private BigDecimal valor;
	/**
	 * LocalDate holds only a calendar date with no time or zone. Nothing here requires vencimento
	 * to be on or after emissao.
	 */
	private LocalDate emissao;
	private LocalDate vencimento;
	private String status;

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}

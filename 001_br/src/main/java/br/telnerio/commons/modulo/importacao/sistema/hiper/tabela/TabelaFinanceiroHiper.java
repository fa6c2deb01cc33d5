/*
 * Holder for one financial row: document kind, type, document number, entity, status, amount,
 * balance, history and three dates. It has plain getters and setters, and nothing here relates the
 * values to each other.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.tabela;

import java.time.LocalDate;
import java.math.BigDecimal;

public class TabelaFinanceiroHiper {

	/**
	 * tipodocumento and tipo are two distinct text fields, both stored as given.
	 */
	private String tipodocumento;
	private String tipo;
	private String documento;
	private String entidade;
	private String status;
	/**
	 * valor and saldo are independent BigDecimals. No rule here makes saldo zero once pagamento is
	 * set, or keeps saldo at or below valor.
	 */
	private BigDecimal valor;
	private BigDecimal saldo;
	private String historico;
	/**
	 * Dates are LocalDate with no time or zone.
	 */
	private LocalDate emissao;
	private LocalDate vencimento;
	/**
	 * pagamento may stay null, and no getter here substitutes a default.
	 */
	private LocalDate pagamento;

	public String getTipodocumento() {
		return tipodocumento;
	}

	public void setTipodocumento(String tipodocumento) {
		this.tipodocumento = tipodocumento;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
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

	public LocalDate getPagamento() {
		return pagamento;
	}

	public void setPagamento(LocalDate pagamento) {
		this.pagamento = pagamento;
	}
}

/*
 * Mutable per-account totals for the projection, keyed by the current-account id and flagged when
 * the account is inactive.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;

/**
 * Bank account in the cash flow projection: its balance at the start, what comes in and goes out,
 * and the final balance.
 */
public class FluxoCaixaProjecaoConta {

	private Long idContaCorrente;
	private String descricao;
	private boolean inativa;
	/**
	 * The four amounts start at BigDecimal.ZERO even with the no-arg constructor, so sums can
	 * begin without null checks; a setter given null does replace that zero.
	 */
	private BigDecimal saldoInicial = BigDecimal.ZERO;
	private BigDecimal entradas = BigDecimal.ZERO;
	private BigDecimal saidas = BigDecimal.ZERO;
	/**
	 * Nothing here derives the final balance from the others. With 100 opening, 30 in and 20 out,
	 * it reads 110 only if the caller sets it.
	 */
	private BigDecimal saldoFinal = BigDecimal.ZERO;

	public FluxoCaixaProjecaoConta() {
	}

	/**
	 * Sets only the identity fields; the amounts keep their zero start.
	 */
	public FluxoCaixaProjecaoConta(Long idContaCorrente, String descricao, boolean inativa) {
		this.idContaCorrente = idContaCorrente;
		this.descricao = descricao;
		this.inativa = inativa;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public boolean isInativa() {
		return inativa;
	}

	public void setInativa(boolean inativa) {
		this.inativa = inativa;
	}

	public BigDecimal getSaldoInicial() {
		return saldoInicial;
	}

	public void setSaldoInicial(BigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}

	public BigDecimal getEntradas() {
		return entradas;
	}

	public void setEntradas(BigDecimal entradas) {
		this.entradas = entradas;
	}

	public BigDecimal getSaidas() {
		return saidas;
	}

	public void setSaidas(BigDecimal saidas) {
		this.saidas = saidas;
	}

	public BigDecimal getSaldoFinal() {
		return saldoFinal;
	}

	public void setSaldoFinal(BigDecimal saldoFinal) {
		this.saldoFinal = saldoFinal;
	}
}

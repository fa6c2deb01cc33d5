/*
 * Plain holder, with no base class, for six BigDecimal balances and a list of transactions, each
 * reachable as a public field or through getters and setters. No balance is computed from another
 * balance or from the transactions. Every value is simply whatever the caller last stored.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.TransacaoSicoob;

import java.math.BigDecimal;
import java.util.List;

public class ResultadoExtratoSicoob{

	public BigDecimal saldoAtual;
	public BigDecimal saldoBloqueado;
	public BigDecimal saldoLimite;
	public BigDecimal saldoAnterior;
	public BigDecimal saldoBloqueioJudicial;
	public BigDecimal saldoBloqueioJudicialAnterior;
	public List<TransacaoSicoob> transacoes;


	public BigDecimal getSaldoAtual() {
		return saldoAtual;
	}

	/**
	 * Equivalente a setSaldoAtual.
	 */
	public void setSaldo(BigDecimal saldo){
		this.saldoAtual = saldo;
	}
	
	/**
	 * This setter shares the saldoAtual field with setSaldo, so whichever of the two runs last
	 * decides what getSaldoAtual returns.
	 */
	public void setSaldoAtual(BigDecimal saldoAtual){
		this.saldoAtual = saldoAtual;
	}


	public BigDecimal getSaldoBloqueado() {
		return saldoBloqueado;
	}

	public void setSaldoBloqueado(BigDecimal saldoBloqueado) {
		this.saldoBloqueado = saldoBloqueado;
	}

	public BigDecimal getSaldoLimite() {
		return saldoLimite;
	}

	public void setSaldoLimite(BigDecimal saldoLimite) {
		this.saldoLimite = saldoLimite;
	}

	public BigDecimal getSaldoAnterior() {
		return saldoAnterior;
	}

	public void setSaldoAnterior(BigDecimal saldoAnterior) {
		this.saldoAnterior = saldoAnterior;
	}

	public BigDecimal getSaldoBloqueioJudicial() {
		return saldoBloqueioJudicial;
	}

	public void setSaldoBloqueioJudicial(BigDecimal saldoBloqueioJudicial) {
		this.saldoBloqueioJudicial = saldoBloqueioJudicial;
	}

	public BigDecimal getSaldoBloqueioJudicialAnterior() {
		return saldoBloqueioJudicialAnterior;
	}

	public void setSaldoBloqueioJudicialAnterior(BigDecimal saldoBloqueioJudicialAnterior) {
		this.saldoBloqueioJudicialAnterior = saldoBloqueioJudicialAnterior;
	}

	public List<TransacaoSicoob> getTransacoes() {
		return transacoes;
	}

	public void setTransacoes(List<TransacaoSicoob> transacoes) {
		// The list is stored by reference, not copied, so later changes to the caller's list show
		// through getTransacoes.
		this.transacoes = transacoes;
	}
}

/*
 * Holds four running amounts for one current account in a daily position: opening, credit, debit
 * and current value. Each starts at zero so the somar methods can add to it straight away.
 */
package br.telnerio.commons.domain.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

public class PosicaoDiariaContaCorrenteLancamento implements Serializable {
	private BigDecimal valorAnterior = BigDecimal.ZERO;
	private BigDecimal valorCredito = BigDecimal.ZERO;
	private BigDecimal valorDebito = BigDecimal.ZERO;
	private BigDecimal valorAtual = BigDecimal.ZERO;

	public BigDecimal getValorAnterior() {
		return valorAnterior;
	}

	public void setValorAnterior(BigDecimal valorAnterior) {
		this.valorAnterior = valorAnterior;
	}

	/**
	 * Each somar method adds only to its own field. valorAtual is not worked out from the others,
	 * so with opening 100 and credit 30 it stays 0 until somarValorAtual is called. Setting a
	 * field to null makes its next somar call throw.
	 */
	public void somarValorAnterior(BigDecimal valor) {
		this.valorAnterior = this.valorAnterior.add(valor);
	}

	public BigDecimal getValorCredito() {
		return valorCredito;
	}

	public void setValorCredito(BigDecimal valorCredito) {
		this.valorCredito = valorCredito;
	}

	public void somarValorCredito(BigDecimal valor) {
		this.valorCredito = this.valorCredito.add(valor);
	}

	public BigDecimal getValorDebito() {
		return valorDebito;
	}

	public void setValorDebito(BigDecimal valorDebito) {
		this.valorDebito = valorDebito;
	}

	public void somarValorDebito(BigDecimal valor) {
		this.valorDebito = this.valorDebito.add(valor);
	}

	public BigDecimal getValorAtual() {
		return valorAtual;
	}

	public void setValorAtual(BigDecimal valorAtual) {
		this.valorAtual = valorAtual;
	}

	public void somarValorAtual(BigDecimal valor) {
		this.valorAtual = this.valorAtual.add(valor);
	}

}

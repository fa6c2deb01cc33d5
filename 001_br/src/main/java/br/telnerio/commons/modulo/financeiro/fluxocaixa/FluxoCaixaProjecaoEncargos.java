/*
 * Stores discounts, interest, fines and surcharges separately for receivables and payables, and
 * folds each side into a single net effect. Every field starts at zero, so the sums work on a
 * fresh object.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;

public class FluxoCaixaProjecaoEncargos {   
	private BigDecimal descontoReceber = BigDecimal.ZERO;
	private BigDecimal jurosReceber = BigDecimal.ZERO;
	private BigDecimal multaReceber = BigDecimal.ZERO;
	private BigDecimal acrescimoReceber = BigDecimal.ZERO;
	private BigDecimal descontoPagar = BigDecimal.ZERO;
	private BigDecimal jurosPagar = BigDecimal.ZERO;
	private BigDecimal multaPagar = BigDecimal.ZERO;
	private BigDecimal acrescimoPagar = BigDecimal.ZERO;

	public BigDecimal getEfeitoReceber() {
		// Charges raise the receivable and the discount lowers it; for example, interest 10, fine
		// 5, surcharge 0 and discount 3 give 12.
		return jurosReceber.add(multaReceber).add(acrescimoReceber).subtract(descontoReceber);
	}
	public BigDecimal getEfeitoPagar() {
		// The signs are flipped from the receivable side: the discount counts positive and the
		// charges negative. For example, discount 8, interest 2, fine 1 and surcharge 0 give 5.
		// Any of these fields set to null makes this throw.
		return descontoPagar.subtract(jurosPagar).subtract(multaPagar).subtract(acrescimoPagar);
	}
	public BigDecimal getDescontoReceber() {
		return descontoReceber;
	}
	public void setDescontoReceber(BigDecimal descontoReceber) {
		this.descontoReceber = descontoReceber;
	}
	public BigDecimal getJurosReceber() {
		return jurosReceber;
	}
	public void setJurosReceber(BigDecimal jurosReceber) {
		this.jurosReceber = jurosReceber;
	}
	public BigDecimal getMultaReceber() {
		return multaReceber;
	}
	public void setMultaReceber(BigDecimal multaReceber) {
		this.multaReceber = multaReceber;
	}
	public BigDecimal getAcrescimoReceber() {
		return acrescimoReceber;
	}
	public void setAcrescimoReceber(BigDecimal acrescimoReceber) {
		this.acrescimoReceber = acrescimoReceber;
	}
	public BigDecimal getDescontoPagar() {
		return descontoPagar;
	}
	public void setDescontoPagar(BigDecimal descontoPagar) {
		this.descontoPagar = descontoPagar;
	}
	public BigDecimal getJurosPagar() {
		return jurosPagar;
	}
	public void setJurosPagar(BigDecimal jurosPagar) {
		this.jurosPagar = jurosPagar;
	}
	public BigDecimal getMultaPagar() {
		return multaPagar;
	}
	public void setMultaPagar(BigDecimal multaPagar) {
		this.multaPagar = multaPagar;
	}
	public BigDecimal getAcrescimoPagar() {
		return acrescimoPagar;
	}
	public void setAcrescimoPagar(BigDecimal acrescimoPagar) {
		this.acrescimoPagar = acrescimoPagar;
	}
}

/*
 * Holds thirty-six BigDecimal commission totals and nothing else: no method computes, rounds or
 * checks them. They form a grid of triples: a calculation base, its abatimentos, and the resulting
 * credit or debit. There is one triple for each origin (Manual, Faturamento, Quitacao), on both
 * the credit and the debit side, and the whole set appears once with Geral in the names and once
 * without. Values go in and out only through the setters and getters, and any field never set
 * stays null.
 */
package br.telnerio.commons.modulo.comissao.relatorio;

import java.math.BigDecimal;

public class RegistroTotalizadorComissaoVendedor {

	/**
	 * First block, Geral names ending in Credito: base, abatimentos and credit for Manual, then
	 * Faturamento, then Quitacao. Each later block repeats this order of three triples.
	 */
	private BigDecimal baseCalculoManualGeralCredito;
	private BigDecimal abatimentosManualGeralCredito;
	private BigDecimal creditoManualGeral;
	private BigDecimal baseCalculoFaturamentoGeralCredito;
	private BigDecimal abatimentosFaturamentoGeralCredito;
	private BigDecimal creditoFaturamentoGeral;
	private BigDecimal baseCalculoQuitacaoGeralCredito;
	private BigDecimal abatimentosQuitacaoGeralCredito;
	private BigDecimal creditoQuitacaoGeral;
	/**
	 * Geral debit block: the same three triples, with debito in place of credito in the result
	 * field.
	 */
	private BigDecimal baseCalculoManualGeralDebito;
	private BigDecimal abatimentosManualGeralDebito;
	private BigDecimal debitoManualGeral;
	private BigDecimal baseCalculoFaturamentoGeralDebito;
	private BigDecimal abatimentosFaturamentoGeralDebito;
	private BigDecimal debitoFaturamentoGeral;
	private BigDecimal baseCalculoQuitacaoGeralDebito;
	private BigDecimal abatimentosQuitacaoGeralDebito;
	private BigDecimal debitoQuitacaoGeral;
	/**
	 * Block without Geral, credit side. Each field here is a separate value from its Geral
	 * counterpart, and setting one never touches the other.
	 */
	private BigDecimal baseCalculoManualCredito;
	private BigDecimal abatimentosManualCredito;
	private BigDecimal creditoManual;
	private BigDecimal baseCalculoFaturamentoCredito;
	private BigDecimal abatimentosFaturamentoCredito;
	private BigDecimal creditoFaturamento;
	private BigDecimal baseCalculoQuitacaoCredito;
	private BigDecimal abatimentosQuitacaoCredito;
	private BigDecimal creditoQuitacao;
	/**
	 * Last block, without Geral, debit side; like every field, these stay null until their setters
	 * run.
	 */
	private BigDecimal baseCalculoManualDebito;
	private BigDecimal abatimentosManualDebito;
	private BigDecimal debitoManual;
	private BigDecimal baseCalculoFaturamentoDebito;
	private BigDecimal abatimentosFaturamentoDebito;
	private BigDecimal debitoFaturamento;
	private BigDecimal baseCalculoQuitacaoDebito;
	private BigDecimal abatimentosQuitacaoDebito;
	private BigDecimal debitoQuitacao;

	/**
	 * Returns null until setBaseCalculoManualGeralCredito runs, so code that sums these values
	 * must test for null first, since BigDecimal.add throws NullPointerException on a null
	 * operand.
	 */
	public BigDecimal getBaseCalculoManualGeralCredito() {
		return baseCalculoManualGeralCredito;
	}

	/**
	 * Keeps the given reference, null included. BigDecimal can't change in place, so one instance
	 * may back several fields.
	 */
	public void setBaseCalculoManualGeralCredito(BigDecimal baseCalculoManualGeralCredito) {
		this.baseCalculoManualGeralCredito = baseCalculoManualGeralCredito;
	}

	public BigDecimal getAbatimentosManualGeralCredito() {
		return abatimentosManualGeralCredito;
	}

	public void setAbatimentosManualGeralCredito(BigDecimal abatimentosManualGeralCredito) {
		this.abatimentosManualGeralCredito = abatimentosManualGeralCredito;
	}

	/**
	 * Result of the Manual triple. Nothing derives it from the base and abatimentos above, so a
	 * caller that changes either of them must also set this field.
	 */
	public BigDecimal getCreditoManualGeral() {
		return creditoManualGeral;
	}

	public void setCreditoManualGeral(BigDecimal creditoManualGeral) {
		this.creditoManualGeral = creditoManualGeral;
	}

	/**
	 * Faturamento triple of the Geral credit block, following the same three-field pattern as
	 * Manual.
	 */
	public BigDecimal getBaseCalculoFaturamentoGeralCredito() {
		return baseCalculoFaturamentoGeralCredito;
	}

	public void setBaseCalculoFaturamentoGeralCredito(BigDecimal baseCalculoFaturamentoGeralCredito) {
		this.baseCalculoFaturamentoGeralCredito = baseCalculoFaturamentoGeralCredito;
	}

	public BigDecimal getAbatimentosFaturamentoGeralCredito() {
		return abatimentosFaturamentoGeralCredito;
	}

	public void setAbatimentosFaturamentoGeralCredito(BigDecimal abatimentosFaturamentoGeralCredito) {
		this.abatimentosFaturamentoGeralCredito = abatimentosFaturamentoGeralCredito;
	}

	public BigDecimal getCreditoFaturamentoGeral() {
		return creditoFaturamentoGeral;
	}

	public void setCreditoFaturamentoGeral(BigDecimal creditoFaturamentoGeral) {
		this.creditoFaturamentoGeral = creditoFaturamentoGeral;
	}

	public BigDecimal getBaseCalculoQuitacaoGeralCredito() {
		return baseCalculoQuitacaoGeralCredito;
	}

	public void setBaseCalculoQuitacaoGeralCredito(BigDecimal baseCalculoQuitacaoGeralCredito) {
		this.baseCalculoQuitacaoGeralCredito = baseCalculoQuitacaoGeralCredito;
	}

	public BigDecimal getAbatimentosQuitacaoGeralCredito() {
		return abatimentosQuitacaoGeralCredito;
	}

	public void setAbatimentosQuitacaoGeralCredito(BigDecimal abatimentosQuitacaoGeralCredito) {
		this.abatimentosQuitacaoGeralCredito = abatimentosQuitacaoGeralCredito;
	}

	/**
	 * When comparing totals read here, use compareTo: BigDecimal.equals also compares scale, so
	 * 10.0 and 10.00 count as different.
	 */
	public BigDecimal getCreditoQuitacaoGeral() {
		return creditoQuitacaoGeral;
	}

	public void setCreditoQuitacaoGeral(BigDecimal creditoQuitacaoGeral) {
		this.creditoQuitacaoGeral = creditoQuitacaoGeral;
	}

	/**
	 * The Geral debit getters and setters start here, mirroring the credit ones field for field.
	 */
	public BigDecimal getBaseCalculoManualGeralDebito() {
		return baseCalculoManualGeralDebito;
	}

	public void setBaseCalculoManualGeralDebito(BigDecimal baseCalculoManualGeralDebito) {
		this.baseCalculoManualGeralDebito = baseCalculoManualGeralDebito;
	}

	public BigDecimal getAbatimentosManualGeralDebito() {
		return abatimentosManualGeralDebito;
	}

	public void setAbatimentosManualGeralDebito(BigDecimal abatimentosManualGeralDebito) {
		this.abatimentosManualGeralDebito = abatimentosManualGeralDebito;
	}

	/**
	 * This debit result is independent of creditoManualGeral; no net of credit and debit is kept
	 * anywhere in this class.
	 */
	public BigDecimal getDebitoManualGeral() {
		return debitoManualGeral;
	}

	public void setDebitoManualGeral(BigDecimal debitoManualGeral) {
		this.debitoManualGeral = debitoManualGeral;
	}

	public BigDecimal getBaseCalculoFaturamentoGeralDebito() {
		return baseCalculoFaturamentoGeralDebito;
	}

	public void setBaseCalculoFaturamentoGeralDebito(BigDecimal baseCalculoFaturamentoGeralDebito) {
		this.baseCalculoFaturamentoGeralDebito = baseCalculoFaturamentoGeralDebito;
	}

	public BigDecimal getAbatimentosFaturamentoGeralDebito() {
		return abatimentosFaturamentoGeralDebito;
	}

	public void setAbatimentosFaturamentoGeralDebito(BigDecimal abatimentosFaturamentoGeralDebito) {
		this.abatimentosFaturamentoGeralDebito = abatimentosFaturamentoGeralDebito;
	}

	public BigDecimal getDebitoFaturamentoGeral() {
		return debitoFaturamentoGeral;
	}

	public void setDebitoFaturamentoGeral(BigDecimal debitoFaturamentoGeral) {
		this.debitoFaturamentoGeral = debitoFaturamentoGeral;
	}

	public BigDecimal getBaseCalculoQuitacaoGeralDebito() {
		return baseCalculoQuitacaoGeralDebito;
	}

	public void setBaseCalculoQuitacaoGeralDebito(BigDecimal baseCalculoQuitacaoGeralDebito) {
		this.baseCalculoQuitacaoGeralDebito = baseCalculoQuitacaoGeralDebito;
	}

	public BigDecimal getAbatimentosQuitacaoGeralDebito() {
		return abatimentosQuitacaoGeralDebito;
	}

	public void setAbatimentosQuitacaoGeralDebito(BigDecimal abatimentosQuitacaoGeralDebito) {
		this.abatimentosQuitacaoGeralDebito = abatimentosQuitacaoGeralDebito;
	}

	/**
	 * Last field of the Geral half; the getters below cover the fields without Geral.
	 */
	public BigDecimal getDebitoQuitacaoGeral() {
		return debitoQuitacaoGeral;
	}

	public void setDebitoQuitacaoGeral(BigDecimal debitoQuitacaoGeral) {
		this.debitoQuitacaoGeral = debitoQuitacaoGeral;
	}

	/**
	 * A separate value from baseCalculoManualGeralCredito; setting one leaves the other unchanged.
	 */
	public BigDecimal getBaseCalculoManualCredito() {
		return baseCalculoManualCredito;
	}

	public void setBaseCalculoManualCredito(BigDecimal baseCalculoManualCredito) {
		this.baseCalculoManualCredito = baseCalculoManualCredito;
	}

	public BigDecimal getAbatimentosManualCredito() {
		return abatimentosManualCredito;
	}

	public void setAbatimentosManualCredito(BigDecimal abatimentosManualCredito) {
		this.abatimentosManualCredito = abatimentosManualCredito;
	}

	/**
	 * Like creditoManualGeral, it is not derived from its base and abatimentos, so a caller must
	 * set it alongside them.
	 */
	public BigDecimal getCreditoManual() {
		return creditoManual;
	}

	public void setCreditoManual(BigDecimal creditoManual) {
		this.creditoManual = creditoManual;
	}

	public BigDecimal getBaseCalculoFaturamentoCredito() {
		return baseCalculoFaturamentoCredito;
	}

	public void setBaseCalculoFaturamentoCredito(BigDecimal baseCalculoFaturamentoCredito) {
		this.baseCalculoFaturamentoCredito = baseCalculoFaturamentoCredito;
	}

	public BigDecimal getAbatimentosFaturamentoCredito() {
		return abatimentosFaturamentoCredito;
	}

	public void setAbatimentosFaturamentoCredito(BigDecimal abatimentosFaturamentoCredito) {
		this.abatimentosFaturamentoCredito = abatimentosFaturamentoCredito;
	}

	/**
	 * Reads null whenever the Faturamento credit result was never set, even if its base and
	 * abatimentos were.
	 */
	public BigDecimal getCreditoFaturamento() {
		return creditoFaturamento;
	}

	public void setCreditoFaturamento(BigDecimal creditoFaturamento) {
		this.creditoFaturamento = creditoFaturamento;
	}

	public BigDecimal getBaseCalculoQuitacaoCredito() {
		return baseCalculoQuitacaoCredito;
	}

	public void setBaseCalculoQuitacaoCredito(BigDecimal baseCalculoQuitacaoCredito) {
		this.baseCalculoQuitacaoCredito = baseCalculoQuitacaoCredito;
	}

	public BigDecimal getAbatimentosQuitacaoCredito() {
		return abatimentosQuitacaoCredito;
	}

	public void setAbatimentosQuitacaoCredito(BigDecimal abatimentosQuitacaoCredito) {
		this.abatimentosQuitacaoCredito = abatimentosQuitacaoCredito;
	}

	public BigDecimal getCreditoQuitacao() {
		return creditoQuitacao;
	}

	public void setCreditoQuitacao(BigDecimal creditoQuitacao) {
		this.creditoQuitacao = creditoQuitacao;
	}

	/**
	 * Debit side without Geral, in the same Manual, Faturamento, Quitacao order as the other
	 * blocks.
	 */
	public BigDecimal getBaseCalculoManualDebito() {
		return baseCalculoManualDebito;
	}

	public void setBaseCalculoManualDebito(BigDecimal baseCalculoManualDebito) {
		this.baseCalculoManualDebito = baseCalculoManualDebito;
	}

	public BigDecimal getAbatimentosManualDebito() {
		return abatimentosManualDebito;
	}

	public void setAbatimentosManualDebito(BigDecimal abatimentosManualDebito) {
		this.abatimentosManualDebito = abatimentosManualDebito;
	}

	/**
	 * Manual debit result, stored as given, with no link to baseCalculoManualDebito or
	 * abatimentosManualDebito.
	 */
	public BigDecimal getDebitoManual() {
		return debitoManual;
	}

	public void setDebitoManual(BigDecimal debitoManual) {
		this.debitoManual = debitoManual;
	}

	public BigDecimal getBaseCalculoFaturamentoDebito() {
		return baseCalculoFaturamentoDebito;
	}

	public void setBaseCalculoFaturamentoDebito(BigDecimal baseCalculoFaturamentoDebito) {
		this.baseCalculoFaturamentoDebito = baseCalculoFaturamentoDebito;
	}

	public BigDecimal getAbatimentosFaturamentoDebito() {
		return abatimentosFaturamentoDebito;
	}

	public void setAbatimentosFaturamentoDebito(BigDecimal abatimentosFaturamentoDebito) {
		this.abatimentosFaturamentoDebito = abatimentosFaturamentoDebito;
	}

	/**
	 * A null here means not set, not zero; a report that needs zero must substitute
	 * BigDecimal.ZERO itself.
	 */
	public BigDecimal getDebitoFaturamento() {
		return debitoFaturamento;
	}

	public void setDebitoFaturamento(BigDecimal debitoFaturamento) {
		this.debitoFaturamento = debitoFaturamento;
	}

	public BigDecimal getBaseCalculoQuitacaoDebito() {
		return baseCalculoQuitacaoDebito;
	}

	public void setBaseCalculoQuitacaoDebito(BigDecimal baseCalculoQuitacaoDebito) {
		this.baseCalculoQuitacaoDebito = baseCalculoQuitacaoDebito;
	}

	public BigDecimal getAbatimentosQuitacaoDebito() {
		return abatimentosQuitacaoDebito;
	}

	public void setAbatimentosQuitacaoDebito(BigDecimal abatimentosQuitacaoDebito) {
		this.abatimentosQuitacaoDebito = abatimentosQuitacaoDebito;
	}

	/**
	 * Last of the thirty-six fields; like the first, it reads null until its setter has run.
	 */
	public BigDecimal getDebitoQuitacao() {
		return debitoQuitacao;
	}

	/**
	 * Accepts null, which puts the field back into its initial, never-set state.
	 */
	public void setDebitoQuitacao(BigDecimal debitoQuitacao) {
		this.debitoQuitacao = debitoQuitacao;
	}
}

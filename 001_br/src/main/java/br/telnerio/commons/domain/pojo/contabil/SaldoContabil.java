/*
 * Stores balances of one ledger account for a fiscal year and branch: the balance before closing,
 * the final balance of the year and an opening balance, plus the dates of the first and last
 * movements. No field is computed here; each BigDecimal is kept exactly as set, so callers decide
 * scale and sign.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class SaldoContabil extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * The first and last movement dates are set separately, and nothing here keeps the first on or
	 * before the last.
	 */
	private LocalDate dataPrimeiraMovimentacao;
	private LocalDate dataUltimaMovimentacao;
	private Long idContaContabil;
	private Long idExercicio;
	private Long idFilial;
	private BigDecimal saldoContaAntesEncerramento;
	private BigDecimal saldoFinalExercicio;
	/**
	 * The trailing 1 is part of the accessor names too, so code must call getSaldoInicial1 and
	 * setSaldoInicial1.
	 */
	private BigDecimal saldoInicial1;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataPrimeiraMovimentacao() {
		return dataPrimeiraMovimentacao;
	}

	public void setDataPrimeiraMovimentacao(LocalDate dataPrimeiraMovimentacao) {
		this.dataPrimeiraMovimentacao = dataPrimeiraMovimentacao;
	}

	public LocalDate getDataUltimaMovimentacao() {
		return dataUltimaMovimentacao;
	}

	public void setDataUltimaMovimentacao(LocalDate dataUltimaMovimentacao) {
		this.dataUltimaMovimentacao = dataUltimaMovimentacao;
	}

	public Long getIdContaContabil() {
		return idContaContabil;
	}

	public void setIdContaContabil(Long idContaContabil) {
		this.idContaContabil = idContaContabil;
	}

	public Long getIdExercicio() {
		return idExercicio;
	}

	public void setIdExercicio(Long idExercicio) {
		this.idExercicio = idExercicio;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public BigDecimal getSaldoContaAntesEncerramento() {
		return saldoContaAntesEncerramento;
	}

	public void setSaldoContaAntesEncerramento(BigDecimal saldoContaAntesEncerramento) {
		this.saldoContaAntesEncerramento = saldoContaAntesEncerramento;
	}

	public BigDecimal getSaldoFinalExercicio() {
		return saldoFinalExercicio;
	}

	public void setSaldoFinalExercicio(BigDecimal saldoFinalExercicio) {
		this.saldoFinalExercicio = saldoFinalExercicio;
	}

	public BigDecimal getSaldoInicial1() {
		return saldoInicial1;
	}

	public void setSaldoInicial1(BigDecimal saldoInicial1) {
		this.saldoInicial1 = saldoInicial1;
	}
}

/*
 * Groups totals for four periods (today, week, month and year), each as a BigDecimal sum and an
 * int count, inside an AbstractWrapper typed on BigDecimal. No period is derived from another
 * here; the caller sets each pair on its own.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.wrapper.AbstractWrapper;

import java.math.BigDecimal;

public class DevolucaoWidgetWrapper extends AbstractWrapper<BigDecimal>{
	
	/**
	 * Sums default to null and counts to 0, so a period never set reads as a null total with a
	 * zero count.
	 */
	private BigDecimal totalHoje;
	private int qtdHoje;
	
	private BigDecimal totalSemana;
	private int qtdSemana;
	
	private BigDecimal totalMes;
	private int qtdMes;
	
	private BigDecimal totalAno;
	private int qtdAno;

	public BigDecimal getTotalHoje() {
		return totalHoje;
	}

	public void setTotalHoje(BigDecimal totalHoje) {
		this.totalHoje = totalHoje;
	}

	public int getQtdHoje() {
		return qtdHoje;
	}

	public void setQtdHoje(int qtdHoje) {
		this.qtdHoje = qtdHoje;
	}

	public BigDecimal getTotalSemana() {
		return totalSemana;
	}

	public void setTotalSemana(BigDecimal totalSemana) {
		this.totalSemana = totalSemana;
	}

	public int getQtdSemana() {
		return qtdSemana;
	}

	public void setQtdSemana(int qtdSemana) {
		this.qtdSemana = qtdSemana;
	}

	public BigDecimal getTotalMes() {
		return totalMes;
	}

	public void setTotalMes(BigDecimal totalMes) {
		this.totalMes = totalMes;
	}

	public int getQtdMes() {
		return qtdMes;
	}

	public void setQtdMes(int qtdMes) {
		this.qtdMes = qtdMes;
	}

	public BigDecimal getTotalAno() {
		return totalAno;
	}

	public void setTotalAno(BigDecimal totalAno) {
		this.totalAno = totalAno;
	}

	public int getQtdAno() {
		return qtdAno;
	}

	public void setQtdAno(int qtdAno) {
		this.qtdAno = qtdAno;
	}
	
	
	
}

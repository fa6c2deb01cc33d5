/*
 * Dashboard wrapper with a Long key holding a sales total and a sales count for six periods:
 * today, yesterday, week, month, year and last month. Each total is a BigDecimal that stays null
 * until set, while each count is a primitive int that starts at 0, so reading an unset total and
 * adding to it throws NullPointerException where an unset count quietly adds zero. No method
 * checks that a total and its count agree, or derives one period from another; callers fill every
 * pair on their own.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import java.math.BigDecimal;

public class VendasWidgetWrapper extends AbstractDashboardWrapper<Long> {

	private BigDecimal totalHoje;
	private int qtdHoje;
	private BigDecimal totalOntem;
	private int qtdOntem;
	private BigDecimal totalSemana;
	private int qtdSemana;
	private BigDecimal totalMes;
	private int qtdMes;
	private BigDecimal totalAno;
	private int qtdAno;
	/**
	 * The last-month pair is declared last but works the same way as the other five.
	 */
	private BigDecimal totalMesPassado;
	private int qtdMesPassado;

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

	public BigDecimal getTotalOntem() {
		return totalOntem;
	}

	public void setTotalOntem(BigDecimal totalOntem) {
		this.totalOntem = totalOntem;
	}

	public int getQtdOntem() {
		return qtdOntem;
	}

	public void setQtdOntem(int qtdOntem) {
		this.qtdOntem = qtdOntem;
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

	public BigDecimal getTotalMesPassado() {
		return totalMesPassado;
	}

	public void setTotalMesPassado(BigDecimal totalMesPassado) {
		this.totalMesPassado = totalMesPassado;
	}

	public int getQtdMesPassado() {
		return qtdMesPassado;
	}

	public void setQtdMesPassado(int qtdMesPassado) {
		this.qtdMesPassado = qtdMesPassado;
	}
}

/*
 * Holds figures for one time period: start and end dates, a week number, quantity, total and an
 * average sales price. Each value is only stored and returned. No method here derives
 * precoMedioVendas from total and quantidade, and none checks that inicioPeriodo comes before
 * fimPeriodo.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.math.BigDecimal;
import java.time.LocalDate;

public class HistoricoPeriodo extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate fimPeriodo;
	private LocalDate inicioPeriodo;
	private BigDecimal precoMedioVendas;
	private BigDecimal quantidade;
	/**
	 * A primitive int, so it starts at 0 and cannot be null, and the setter enforces no range.
	 */
	private int semana;
	private BigDecimal total;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getFimPeriodo() {
		return fimPeriodo;
	}

	public void setFimPeriodo(LocalDate fimPeriodo) {
		this.fimPeriodo = fimPeriodo;
	}

	public LocalDate getInicioPeriodo() {
		return inicioPeriodo;
	}

	public void setInicioPeriodo(LocalDate inicioPeriodo) {
		this.inicioPeriodo = inicioPeriodo;
	}

	public BigDecimal getPrecoMedioVendas() {
		return precoMedioVendas;
	}

	public void setPrecoMedioVendas(BigDecimal precoMedioVendas) {
		this.precoMedioVendas = precoMedioVendas;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public int getSemana() {
		return semana;
	}

	public void setSemana(int semana) {
		this.semana = semana;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}
}

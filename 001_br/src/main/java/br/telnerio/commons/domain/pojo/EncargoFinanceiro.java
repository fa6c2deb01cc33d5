/*
 * Bundles the settings for financial charges: separate interest and fine switches, the date each
 * one starts, their amounts, a fine percentage, a selector between a percentage fine and a fixed
 * fine, and a discount. The class only stores these values and applies no rule that ties them
 * together. For example, percentualMulta keeps whatever was set even while multaEmPercentual is
 * false. The boolean flags are primitives and start false, while the BigDecimal and LocalDate
 * fields start null.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class EncargoFinanceiro extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private LocalDate dataInicioJuros;
	private LocalDate dataInicioMulta;
	private BigDecimal desconto;
	/**
	 * Selects whether percentualMulta or valorMulta is the fine to read; nothing here clears the
	 * value that is not selected.
	 */
	private boolean multaEmPercentual;
	private BigDecimal percentualMulta;
	/**
	 * Primitive flags, so a fresh instance reports no interest and no fine until a setter is
	 * called.
	 */
	private boolean possuiJuros;
	private boolean possuiMulta;
	private BigDecimal valorJuros;
	private BigDecimal valorMulta;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public LocalDate getDataInicioJuros() {
		return dataInicioJuros;
	}

	public void setDataInicioJuros(LocalDate dataInicioJuros) {
		this.dataInicioJuros = dataInicioJuros;
	}

	public LocalDate getDataInicioMulta() {
		return dataInicioMulta;
	}

	public void setDataInicioMulta(LocalDate dataInicioMulta) {
		this.dataInicioMulta = dataInicioMulta;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public boolean isMultaEmPercentual() {
		return multaEmPercentual;
	}

	public void setMultaEmPercentual(boolean multaEmPercentual) {
		this.multaEmPercentual = multaEmPercentual;
	}

	public BigDecimal getPercentualMulta() {
		return percentualMulta;
	}

	public void setPercentualMulta(BigDecimal percentualMulta) {
		this.percentualMulta = percentualMulta;
	}

	public boolean isPossuiJuros() {
		return possuiJuros;
	}

	public void setPossuiJuros(boolean possuiJuros) {
		this.possuiJuros = possuiJuros;
	}

	public boolean isPossuiMulta() {
		return possuiMulta;
	}

	public void setPossuiMulta(boolean possuiMulta) {
		this.possuiMulta = possuiMulta;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	public BigDecimal getValorMulta() {
		return valorMulta;
	}

	public void setValorMulta(BigDecimal valorMulta) {
		this.valorMulta = valorMulta;
	}
}

/*
 * Holds a bonus split into an amount from documents, a manual amount and a total, each a
 * BigDecimal that starts null.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class Bonificacao extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private BigDecimal valorDocumentos;
	private BigDecimal valorManual;
	/**
	 * Stored as given: nothing here derives it from valorDocumentos and valorManual, so callers
	 * must keep the three in step.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getValorDocumentos() {
		return valorDocumentos;
	}

	public void setValorDocumentos(BigDecimal valorDocumentos) {
		this.valorDocumentos = valorDocumentos;
	}

	public BigDecimal getValorManual() {
		return valorManual;
	}

	public void setValorManual(BigDecimal valorManual) {
		this.valorManual = valorManual;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}

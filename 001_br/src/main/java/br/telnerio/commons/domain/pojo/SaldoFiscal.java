/*
 * Ties an idNotaFiscalItemEntrada to a list of SaldoFiscalBaixa records. The baixas list carries
 * BDTransient and stays null until setBaixas is called. It is returned as the same reference, so
 * callers editing it change this object's list.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.util.List;

public class SaldoFiscal extends AbstractPojo {
	public static final long serialVersionUID = -3326808200529980878L;

	private Long id;
	private Long idNotaFiscalItemEntrada;
	@BDTransient
	private List<SaldoFiscalBaixa> baixas;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getIdNotaFiscalItemEntrada() {
		return idNotaFiscalItemEntrada;
	}

	public void setIdNotaFiscalItemEntrada(Long idNotaFiscalItemEntrada) {
		this.idNotaFiscalItemEntrada = idNotaFiscalItemEntrada;
	}

	public List<SaldoFiscalBaixa> getBaixas() {
		return baixas;
	}

	public void setBaixas(List<SaldoFiscalBaixa> baixas) {
		this.baixas = baixas;
	}
}

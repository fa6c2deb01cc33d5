/*
 * Records one baixa: a BigDecimal quantidadeBaixada against an idSaldoFiscal and an
 * idNotaFiscalItemSaida, with a StatusSaldoFiscal. All members are plain accessors with no
 * validation, so null or negative quantities are stored as given.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;

public class SaldoFiscalBaixa extends AbstractPojo {
	public static final long serialVersionUID = -228069691753397719L;

	private Long id;
	private BigDecimal quantidadeBaixada;
	/**
	 * Nothing here keeps idSaldoFiscal in step with the SaldoFiscal whose baixas list holds this
	 * object; both sides have to be set by the caller.
	 */
	private Long idSaldoFiscal;
	private Long idNotaFiscalItemSaida;

	/**
	 * idProduto carries BDTransient, unlike the other fields, and is null unless set.
	 */
	@BDTransient
	private Long idProduto;

	private StatusSaldoFiscal status;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public BigDecimal getQuantidadeBaixada() {
		return quantidadeBaixada;
	}

	public void setQuantidadeBaixada(BigDecimal quantidadeBaixada) {
		this.quantidadeBaixada = quantidadeBaixada;
	}

	public Long getIdSaldoFiscal() {
		return idSaldoFiscal;
	}

	public void setIdSaldoFiscal(Long idSaldoFiscal) {
		this.idSaldoFiscal = idSaldoFiscal;
	}

	public Long getIdNotaFiscalItemSaida() {
		return idNotaFiscalItemSaida;
	}

	public void setIdNotaFiscalItemSaida(Long idNotaFiscalItemSaida) {
		this.idNotaFiscalItemSaida = idNotaFiscalItemSaida;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public StatusSaldoFiscal getStatus() {
		return status;
	}

	public void setStatus(StatusSaldoFiscal status) {
		this.status = status;
	}
}

/*
 * Pairs a CustoProduto with a quantity and holds the total and unit rebaixa values calculated for
 * that pairing. Each BigDecimal getter replaces a null field with zero and keeps that zero, so
 * reads never return null. No calculation happens here.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

@SuppressWarnings("serial")
public class DestinoCalculoBonificacao {

	private CustoProduto custo;
	private BigDecimal quantidade;
	private BigDecimal rebaixaTotal;
	private BigDecimal rebaixaUnitaria;

	public DestinoCalculoBonificacao() {
	}

	/**
	 * Leaves rebaixaTotal and rebaixaUnitaria null. They read as zero until they are set.
	 */
	public DestinoCalculoBonificacao(CustoProduto custo, BigDecimal quantidade) {
		this.custo = custo;
		this.quantidade = quantidade;
	}

	public CustoProduto getCusto() {
		return custo;
	}

	public void setCusto(CustoProduto custo) {
		this.custo = custo;
	}

	/**
	 * Like the other getters here, a null value is turned into a stored BigDecimal.ZERO on first
	 * read and is not rescaled.
	 */
	public BigDecimal getQuantidade() {
		if (this.quantidade == null) {
			this.quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getRebaixaTotal() {
		if (this.rebaixaTotal == null) {
			this.rebaixaTotal = BigDecimal.ZERO;
		}
		return rebaixaTotal;
	}

	public void setRebaixaTotal(BigDecimal rebaixaTotal) {
		this.rebaixaTotal = rebaixaTotal;
	}

	public BigDecimal getRebaixaUnitaria() {
		if (this.rebaixaUnitaria == null) {
			this.rebaixaUnitaria = BigDecimal.ZERO;
		}
		return rebaixaUnitaria;
	}

	public void setRebaixaUnitaria(BigDecimal rebaixaUnitaria) {
		this.rebaixaUnitaria = rebaixaUnitaria;
	}

}

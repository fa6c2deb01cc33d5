/*
 * Holds one variation's label and a quantity that grows from zero through somaQuantidade.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class RegistroVariacaoVendas {
	/**
	 * Protected with no setters here, so these are assigned directly by same-package code or
	 * subclasses.
	 */
	protected String descricaoVariacao;
	protected int variacao;
	private BigDecimal quantidade = BigDecimal.ZERO;

	public void somaQuantidade(final BigDecimal quantidade) {
		this.quantidade = this.quantidade.add(quantidade);
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}
}

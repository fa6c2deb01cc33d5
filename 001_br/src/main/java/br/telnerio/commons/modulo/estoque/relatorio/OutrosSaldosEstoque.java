/*
 * Holds two running quantities for one product and branch pair. Both start at zero and change only
 * through their soma methods, since they have no setters. The product and branch ids are plain
 * settable fields and stay null until set.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import java.math.BigDecimal;

class OutrosSaldosEstoque {
	private Long idProduto;
	private Long idFilial;
	private BigDecimal quantidadeEmPrevisaoDeVenda = BigDecimal.ZERO;
	private BigDecimal quantidadeEmPedidoDeCompra = BigDecimal.ZERO;

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public BigDecimal getQuantidadeEmPrevisaoDeVenda() {
		return quantidadeEmPrevisaoDeVenda;
	}

	/**
	 * Each call adds to the total and keeps the new BigDecimal. A negative argument lowers the
	 * total, and null throws NullPointerException.
	 */
	public void somaQuantidadeEmPrevisaoDeVenda(BigDecimal quantidadeEmPrevisaoDeVenda) {
		this.quantidadeEmPrevisaoDeVenda = this.quantidadeEmPrevisaoDeVenda.add(quantidadeEmPrevisaoDeVenda);
	}

	public BigDecimal getQuantidadeEmPedidoDeCompra() {
		return quantidadeEmPedidoDeCompra;
	}

	/**
	 * This works like the other soma method. Adding 4 and then 6 to a fresh object leaves 10.
	 */
	public void somaQuantidadeEmPedidoDeCompra(BigDecimal quantidadeEmPedidoDeCompra) {
		this.quantidadeEmPedidoDeCompra = this.quantidadeEmPedidoDeCompra.add(quantidadeEmPedidoDeCompra);
	}

}

/*
 * Holds one order item's SKU and its price, discount and quantity, the last three as BigDecimal;
 * only SKU and price have setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import java.math.BigDecimal;
public class PedidoProdutoCommerceHub2bEcommerce {

	private String sku;
	private BigDecimal preco;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	private BigDecimal desconto;
	/**
	 * Quantity is a BigDecimal rather than an integer, so fractional amounts such as 1.5 fit.
	 */
	private BigDecimal quantidade;

	public BigDecimal getDesconto() {
		return desconto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}
}

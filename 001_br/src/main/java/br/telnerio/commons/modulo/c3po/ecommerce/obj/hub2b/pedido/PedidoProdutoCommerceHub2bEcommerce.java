package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import java.math.BigDecimal;
public class PedidoProdutoCommerceHub2bEcommerce {

	private String sku;
	private String preco;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getPreco() {
		return preco;
	}

	public void setPreco(String preco) {
		this.preco = preco;
	}
	private BigDecimal desconto;
	private String quantidade;

	public BigDecimal getDesconto() {
		return desconto;
	}

	public String getQuantidade() {
		return quantidade;
	}
}

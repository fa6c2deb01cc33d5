/*
 * Wrapper that nests a single product object under a "Product" key. Here it serves for registering
 * a product and also as each element of a product list.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastrarProdutoEcommerceTryCommerce {

	@JsonProperty("Product")
	private ProdutoObjetoEcommerceTrayCommerce produto;

	/**
	 * @return the produto
	 */
	public ProdutoObjetoEcommerceTrayCommerce getProduto() {
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(ProdutoObjetoEcommerceTrayCommerce produto) {
		this.produto = produto;
	}
	
}

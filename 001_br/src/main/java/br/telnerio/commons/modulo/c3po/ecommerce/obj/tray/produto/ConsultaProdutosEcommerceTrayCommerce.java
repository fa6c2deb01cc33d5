/*
 * Maps a "Products" JSON array to a list of wrappers, each holding one product under "Product".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaProdutosEcommerceTrayCommerce {

	/**
	 * This reuses the registration wrapper type, so every list element goes through the same
	 * mapping as a single product.
	 */
	@JsonProperty("Products")
	List<CadastrarProdutoEcommerceTryCommerce> listaProdutos;

	/**
	 * @return the listaProdutos
	 */
	public List<CadastrarProdutoEcommerceTryCommerce> getListaProdutos() {
		return listaProdutos;
	}

	/**
	 * @param listaProdutos the listaProdutos to set
	 */
	public void setListaProdutos(List<CadastrarProdutoEcommerceTryCommerce> listaProdutos) {
		this.listaProdutos = listaProdutos;
	}
	
	
}

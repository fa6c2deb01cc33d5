/*
 * Collects the categories assigned to a product for a WooCommerce update, serialized as
 * categories.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class AtualizarProdutoCategoriaEcommerceWoocommerce {
	
	@JsonProperty("categories")
	private List<CategoriaProdutoEcommerceWoocommerce> listaCategoria = new ArrayList<CategoriaProdutoEcommerceWoocommerce>();
	
	public List<CategoriaProdutoEcommerceWoocommerce> getListaCategoria() {
		return listaCategoria;
	}
	
	public void addCategoria(CategoriaProdutoEcommerceWoocommerce categoriaProdutoEcommerce){
		this.listaCategoria.add(categoriaProdutoEcommerce);
	}

}

/*
 * Request body whose single field is a list of category ids written as "categories"; no other
 * product data is sent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizarCategoriaProdutoCommerceNuvemShopEcommerce {

	@JsonProperty("categories")
	private List<Long> listaIdCategoria;

	public List<Long> getListaIdCategoria() {
		return listaIdCategoria;
	}

	public void setListaIdCategoria(List<Long> listaIdCategoria) {
		this.listaIdCategoria = listaIdCategoria;
	}
}

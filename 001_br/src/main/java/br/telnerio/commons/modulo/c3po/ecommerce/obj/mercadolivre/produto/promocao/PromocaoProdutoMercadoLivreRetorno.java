/*
 * Jackson wrapper that maps the results array of a promotion response to a list of promotions; the
 * list stays null when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PromocaoProdutoMercadoLivreRetorno {

	@JsonProperty("results")
	private List<PromocaoProdutoMercadoLivre> listaPromocoes;

	public List<PromocaoProdutoMercadoLivre> getListaPromocoes() {
		return listaPromocoes;
	}

	public void setListaPromocoes(List<PromocaoProdutoMercadoLivre> listaPromocoes) {
		this.listaPromocoes = listaPromocoes;
	}
	
}

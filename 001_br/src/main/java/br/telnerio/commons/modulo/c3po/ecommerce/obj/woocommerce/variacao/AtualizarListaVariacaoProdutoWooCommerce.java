/*
 * Wraps a list of variation updates under the JSON key "update" for a batch request body.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.variacao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizarListaVariacaoProdutoWooCommerce {
	
	/**
	 * Package-private, so classes in this package can reach the list without the getter.
	 */
	@JsonProperty("update")
	List<AtualizarVariacaoProdutoWoocommerce> listaVariacaoUpDate;

	public List<AtualizarVariacaoProdutoWoocommerce> getListaVariacaoUpDate() {
		return listaVariacaoUpDate;
	}

	public void setListaVariacaoUpDate(List<AtualizarVariacaoProdutoWoocommerce> listaVariacaoUpDate) {
		this.listaVariacaoUpDate = listaVariacaoUpDate;
	}
}

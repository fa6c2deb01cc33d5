/*
 * Wraps the list of product prices found under the JSON key "data", each entry bound to a
 * PrecoProdutoMagazordEcommerce.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaPrecoMagazordEcommerce {

	/**
	 * Null rather than empty when "data" is absent.
	 */
	@JsonProperty("data")
	private List<PrecoProdutoMagazordEcommerce> listaPrecoProduto;

	public List<PrecoProdutoMagazordEcommerce> getListaPrecoProduto() {
		return listaPrecoProduto;
	}

	public void setListaPrecoProduto(List<PrecoProdutoMagazordEcommerce> listaPrecoProduto) {
		this.listaPrecoProduto = listaPrecoProduto;
	}

}

/*
 * Holds the product attributes found under the JSON key "items"; a missing key leaves the list
 * null, while an empty array gives an empty list.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RequisicaoListaAtributoProdutoMagentoEcommerce {

	@JsonProperty("items")
	private List<AtributoProdutoMagentoEcommerce> listaAtributo;

	public List<AtributoProdutoMagentoEcommerce> getListaAtributo() {
		return listaAtributo;
	}

	public void setListaAtributo(List<AtributoProdutoMagentoEcommerce> listaAtributo) {
		this.listaAtributo = listaAtributo;
	}
}

/*
 * Wraps a product object under the single JSON key "product" for Jackson, and carries two static
 * helpers that only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequisicaoProdutoMagentoEcommerce {

	@JsonProperty("product")
	ProdutoMagentoEcommerce produtoMagento;

	public ProdutoMagentoEcommerce getProdutoMagento() {
		return produtoMagento;
	}

	public void setProdutoMagento(ProdutoMagentoEcommerce produtoMagento) {
		this.produtoMagento = produtoMagento;
	}



	

	/**
	 * A null argument returns null; a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

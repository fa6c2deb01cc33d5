/*
 * Wraps one product attribute under the single JSON key "attribute", so Jackson reads or writes it
 * as {"attribute": {...}} with the attribute's own field mapping nested inside.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastroAtributoPrincipalProdutoMagentoEcommerce {

	@JsonProperty("attribute")
	private AtributoProdutoMagentoEcommerce atributoPrincipal;

	public AtributoProdutoMagentoEcommerce getAtributoPrincipal() {
		return atributoPrincipal;
	}

	public void setAtributoPrincipal(AtributoProdutoMagentoEcommerce atributoPrincipal) {
		this.atributoPrincipal = atributoPrincipal;
	}
}

/*
 * Wraps one attribute option under the single JSON key "option", so Jackson writes it as
 * {"option": {...}}.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastraOpcoesAtributoMagentoEcommerce {

	@JsonProperty("option")
	OpcoesAtributoProdutoMagentoEcommerce opcao;

	public OpcoesAtributoProdutoMagentoEcommerce getOpcao() {
		return opcao;
	}

	public void setOpcao(OpcoesAtributoProdutoMagentoEcommerce opcao) {
		this.opcao = opcao;
	}

	
}

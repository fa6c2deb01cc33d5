/*
 * Update request for a product promotion: the inherited promotion id, type and deal price plus a
 * remove_loyalty flag, all mapped to JSON by Jackson.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizarPromocaoProdutoMercadoLivre extends CadastraPromocaoProdutoMercadoLivre {

	@JsonProperty("remove_loyalty")
    private boolean removeLoyalty;
	public boolean isRemoveLoyalty() {
		return removeLoyalty;
	}
	public void setRemoveLoyalty(boolean removeLoyalty) {
		this.removeLoyalty = removeLoyalty;
	}
	
}

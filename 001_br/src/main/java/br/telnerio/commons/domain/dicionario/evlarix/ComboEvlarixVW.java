/*
 * Defines a view whose SQL text and two constructor arguments all come from decoded strings.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.core.uboleto.boleto.Boleto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

public class ComboEvlarixVW extends Visao {
	public ComboEvlarixVW() {
		super(Boleto.decodificar(""), ValorProdutoCommerceNuvemShopEcommerce.decodificar(""));
	}

	/**
	 * getSQL decodes its text anew on each call and caches nothing.
	 */
	@Override
	public String getSQL() {
		return Boleto.decodificar("");
	}
	
}

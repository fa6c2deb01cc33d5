/*
 * Defines a lot-item table of type VENDAS on top of AbstractItemLoteTB. It extends the inherited
 * column setup with one extra bigint column, and declares its own foreign key and index.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.RespostaListaEstoquePrecoEcommerceHub2bEcommerce;

public class DevolucaoItemLoteTB extends AbstractItemLoteTB {

	public DevolucaoItemLoteTB() {
		super(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), TipoTabela.VENDAS);
		setChavePrimaria(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaColunas() {
		// Keeps the inherited columns; without this call only the bigint column added here would
		// be defined.
		super.adicionaColunas();
		bigInt(Itens.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
		// Only foreign key declared by this class; the override does not call super, so it
		// replaces whatever the parent would declare.
		this.addChaveEstrangeira(Itens.IiIIiiiiiiIiiI(""), RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaIndices() {
		addIndice(RespostaListaEstoquePrecoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), Itens.IiIIiiiiiiIiiI(""));
	}

}

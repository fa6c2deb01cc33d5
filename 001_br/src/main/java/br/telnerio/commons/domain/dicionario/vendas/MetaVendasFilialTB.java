/*
 * Defines a Tabela of kind TipoTabela.VENDAS with one serial column and two bigInt columns. The
 * constructor sets the primary key and sets setPodeResetar to true. The adicionaChavesEstrangeiras
 * override registers two foreign keys and attaches a descricao to each.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

import evlarix.integracao.ifood.jsonv2.Status;

public class MetaVendasFilialTB extends Tabela {

	public MetaVendasFilialTB() {
		super(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""),
				TipoTabela.VENDAS);
		setChavePrimaria(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);

	}

	@Override
	public void adicionaColunas() {
		serial("", Status.IiIIiiiiiiIiiI(""))
				.notNull();
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Status.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first foreign key takes its descricao from Status.IiIIiiiiiiIiiI. The second passes
		// empty literals for its last two arguments and for its descricao.
		addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Status.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "")
						.descricao(Status.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Status.IiIIiiiiiiIiiI(""), "", "").descricao("");
	}

}

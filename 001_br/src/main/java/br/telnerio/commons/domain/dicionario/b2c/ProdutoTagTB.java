/*
 * Maps a small table in TipoTabela.OUTRAS with an auto-numbered key column, two bigint columns and
 * two foreign keys. Every column is hidden from grid display. All names come from IiIIiiiiiiIiiI
 * calls on FechamentoCancelamento and ShippingItem.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;

/**
 * Mapeador da tabela de ProdutoTag
 *
 */
public class ProdutoTagTB extends Tabela {
	public ProdutoTagTB() {
		super(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(FechamentoCancelamento.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", ShippingItem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The two bigint columns are the only data columns besides the key, and both are hidden
		// from grid display like it.
		bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI("")).notMostrarGrid();

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(FechamentoCancelamento.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ShippingItem.IiIIiiiiiiIiiI(""), FechamentoCancelamento.IiIIiiiiiiIiiI(""), ShippingItem.IiIIiiiiiiIiiI(""), "");
	}
}

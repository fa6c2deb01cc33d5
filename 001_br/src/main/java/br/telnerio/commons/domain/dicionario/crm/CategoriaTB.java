/*
 * Describes one table to the Tabela base: the constructor passes type OUTRAS, sets the key columns
 * and turns on setPodeResetar, and adicionaColunas declares four columns.
 * adicionaChavesEstrangeiras is not overridden here.
 */
package br.telnerio.commons.domain.dicionario.crm;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.crm.IdentificadorTipoCaso;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

public class CategoriaTB extends Tabela {

	public CategoriaTB() {
		super(Totals.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);

		String colunaChave = Totals.IiIIiiiiiiIiiI("");
		// 5 >> 2 = 1 gives one slot, which 2 & 5 = 0 fills; below, 3 & 5 = 1 makes the flag true.
		String[] demaisColunasChave = new String[(5 >> 2)];
		demaisColunasChave[(2 & 5)] = "";
		setChavePrimaria(colunaChave, demaisColunasChave);
		setPodeResetar((3 & 5) != 0);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// 0x72 & 0x3f = 50, and the last column's 0x3c71 & 0x4b8e = 0x800 = 2048.
		varChar(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), (0x72 & 0x3f));
		smallInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("")).classeEnum(IdentificadorTipoCaso.class);
		varChar(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), (0x3c71 & 0x4b8e));
	}
}

/*
 * Declares another accounting table as a Tabela subclass. The constructor passes two names and the
 * CONTABILIDADE category to the superclass and sets a one-column primary key. adicionaColunas
 * declares the columns in order, and adicionaChavesEstrangeiras registers four foreign keys.
 * Column and key names come from IiIIiiiiiiIiiI calls on two helper classes, while the types,
 * sizes and not-null flags are written inline.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

public class LoteManualTB extends Tabela {
	public LoteManualTB() {
		super(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), TipoTabela.CONTABILIDADE);
		setChavePrimaria(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// This bigint is the only column here that is both not null and flagged with
		// notMostrarGrid; the other not-null columns stay visible to notMostrarGrid.
		bigInt(DescontosItau.IiIIiiiiiiIiiI(""), "").notNull().notMostrarGrid();
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI("")).notNull();
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI("")).notNull();
		date(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		// The size 105 & 60 evaluates to 40.
		varChar(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), 105 & 60);
		smallInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		smallInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		// 60 & 79 gives 12 and -(-2) gives 2, the same pair as the numeric column in
		// LoteManualItemTB.
		numeric(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), 60 & 79, -( -2));
		integer(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		smallInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		bigInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		date(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""));
		date("", AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		// 107 & 60 also evaluates to 40, so both varchar columns in this table have the same size.
		varChar(DescontosItau.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 107 & 60);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(
				DescontosItau.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", "");
		// Of the four keys, only this one passes a third computed name; the others pass literals
		// after their two computed names.
		addChaveEstrangeira(
				DescontosItau.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				DescontosItau.IiIIiiiiiiIiiI(""), "", "");
	}
}

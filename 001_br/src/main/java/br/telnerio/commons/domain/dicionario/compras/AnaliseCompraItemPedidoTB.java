/*
 * Declares a purchasing table for the Tabela model. The constructor names it and sets its primary
 * key and reset flag. adicionaColunas adds a serial key, three bigint columns, a
 * Dominio.QUANTIDADE column and a varchar, and adicionaChavesEstrangeiras adds three foreign keys.
 */
package br.telnerio.commons.domain.dicionario.compras;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.tiquetaque.Totals;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

public class AnaliseCompraItemPedidoTB extends Tabela {

	public AnaliseCompraItemPedidoTB() {
		super(Totals.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), TipoTabela.COMPRAS);
		
		setChavePrimaria(Totals.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI("")); 
		bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
		bigInt(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""));
		// The quantity column is typed through the shared Dominio.QUANTIDADE definition instead of
		// a raw SQL type, so its storage follows that domain.
		dominio("", Dominio.QUANTIDADE, AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""));
		// This text column is capped at 4096, sixteen times the 256 used by the matching column in
		// CotacaoAnaliseCompraDetalhadaItemTB.
		varChar(Totals.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), 4096);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(Totals.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), "");
		
		addChaveEstrangeira(AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), Totals.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "");
		
		// The third key passes empty strings where the first two pass a name.
		addChaveEstrangeira(Totals.IiIIiiiiiiIiiI(""), AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI(""), "", "");
	}

}

/*
 * Defines a table with eight columns and four foreign keys, filed under the
 * NAO_UTILIZADO_NO_CONCENTRADOR category. The constructor fixes the identifiers and the primary
 * key through the Tabela constructor and setChavePrimaria. adicionaColunas then declares the
 * columns, and adicionaChavesEstrangeiras links them. Each name and label comes either from an
 * IiIIiiiiiiIiiI call on PedidoItemGradeMercosEcommece or AlteracaoMultaSicoob, or from a literal.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.AlteracaoMultaSicoob;

public class CarrinhoComprasItemTB extends Tabela {

	public CarrinhoComprasItemTB() {
		super(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// Of the two bigInt columns added back to back, only this first one is chained with
		// notMostrarGrid and notConfiguravel; the next is left unchained.
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		bigInt(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
		// The price and quantity columns take their type from the Dominio constants PRECO6 and
		// QUANTIDADE rather than from an explicit type method.
		dominio(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), Dominio.PRECO6, PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
		dominio("", Dominio.QUANTIDADE, AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		integer(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		bigInt(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		numeric(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "", 12, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the four foreign keys gets four string arguments. The last one is a literal in
		// three of them and a helper call only in the second.
		addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), AlteracaoMultaSicoob.IiIIiiiiiiIiiI(""), "");
	}

}

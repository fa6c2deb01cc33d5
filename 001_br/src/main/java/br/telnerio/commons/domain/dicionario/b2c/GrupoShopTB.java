/*
 * Declares a CADASTROS table that, unlike its siblings, is exposed to the API. It sets an API
 * description, defines a candidate key and turns on setPublicaApi in its override.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

public class GrupoShopTB extends Tabela {

	public GrupoShopTB() {

		super(OrderItem.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// The API description is set before the primary key and is separate from the two
		// identifiers passed to the superclass.
		setDescricaoTabelaApi(OrderItem.IiIIiiiiiiIiiI(""));
		setChavePrimaria(SGBDManager.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		serial("", OrderItem.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// This 30-character column is required and hidden from grids, like the serial key.
		varChar("", SGBDManager.IiIIiiiiiiIiiI(""), 30).notNull().notMostrarGrid();
		varChar(OrderItem.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""), 40);
		smallInt(OrderItem.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChaveCandidata() {

		// adicionaChaveCandidata registers one candidate key in addition to the primary key.
		addChaveCandidata(OrderItem.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	protected void adicionaPublicaApi() {

		// Setting publicaApi to true here makes this table visible to the API side, which the
		// other tables in this package leave unset.
		setPublicaApi(true);
	}

}

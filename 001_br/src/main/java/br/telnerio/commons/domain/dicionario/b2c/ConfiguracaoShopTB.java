/*
 * Defines a two-column table in the OUTRAS category: a serial marked notNull and notMostrarGrid,
 * then a single json column. Its identifiers come from IiIIiiiiiiIiiI on Response and
 * CancelaPedidoShipayResponse.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CancelaPedidoShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.anotaai.json.Response;

public class ConfiguracaoShopTB extends Tabela {

	public ConfiguracaoShopTB() {
		super(Response.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Response.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", CancelaPedidoShipayResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// The second column is declared with the json builder, not with varChar or text.
		json(Response.IiIIiiiiiiIiiI(""), CancelaPedidoShipayResponse.IiIIiiiiiiIiiI(""));
	}

}

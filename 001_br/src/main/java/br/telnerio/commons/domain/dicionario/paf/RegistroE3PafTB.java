/*
 * Declares a PAF_ECF table schema. The constructor names the table and its primary key but never
 * sets the reset flag. Only adicionaColunas is overridden, so no unique keys, foreign keys or
 * indexes are added.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.helper.PedidoUtil;

public class RegistroE3PafTB extends Tabela {

	public RegistroE3PafTB() {
		super(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
		setChavePrimaria(ShipayResponse.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// After this serial, no column carries notNull, so rows may leave any of them empty.
		serial("", PedidoUtil.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""));
		// Text widths are 20, 1 and then three columns of 50.
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),20);
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),1);
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),50);
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),50);
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), PedidoUtil.IiIIiiiiiiIiiI(""),50);
		// A date column and a separate date-time column are both kept.
		date("", ShipayResponse.IiIIiiiiiiIiiI(""));
		dateTime(PedidoUtil.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		bigInt(PedidoUtil.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
	}

}

/*
 * Defines an eight-column table in the CADASTROS category, the only one of these tables using that
 * category. Its identifiers come from IiIIiiiiiiIiiI on GoWebHelper and ShipayResponse. After the
 * serial and a TipoEntrega-bound smallInt come two varChar columns of length 50. Six columns typed
 * by Dominio constants close the list.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.b2c.TipoEntrega;
import br.telnerio.commons.modulo.uniplusgo.helper.GoWebHelper;

public class EmbalagemEntregaTB extends Tabela {

	public EmbalagemEntregaTB() {
		super(GoWebHelper.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(GoWebHelper.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", ShipayResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		smallInt(GoWebHelper.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).classeEnum(TipoEntrega.class);
		varChar("", GoWebHelper.IiIIiiiiiiIiiI(""), 50);
		varChar(ShipayResponse.IiIIiiiiiiIiiI(""), GoWebHelper.IiIIiiiiiiIiiI(""), 50);
		// Three consecutive columns share Dominio.CENTIMETRO. PESO appears twice below, with a
		// PRECO_UNITARIO column between the two.
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, GoWebHelper.IiIIiiiiiiIiiI(""));
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, GoWebHelper.IiIIiiiiiiIiiI(""));
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.CENTIMETRO, GoWebHelper.IiIIiiiiiiIiiI(""));
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PESO, GoWebHelper.IiIIiiiiiiIiiI(""));
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, GoWebHelper.IiIIiiiiiiIiiI(""));
		dominio(ShipayResponse.IiIIiiiiiiIiiI(""), Dominio.PESO, GoWebHelper.IiIIiiiiiiIiiI(""));
	}

}

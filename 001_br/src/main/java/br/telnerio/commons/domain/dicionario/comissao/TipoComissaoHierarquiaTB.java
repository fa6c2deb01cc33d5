/*
 * Defines a financial-type table with a serial key, two bigInt columns, four Dominio.PERCENTUAL
 * columns and two foreign keys. The constructor passes the table name, TipoTabela.FINANCEIRO and
 * the primary key. The overridden hooks declare the columns and the keys. The layout matches
 * TipoComissaoFamiliaTB column for column.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoComissaoHierarquiaTB extends Tabela {

	public TipoComissaoHierarquiaTB() {
		super(ShipayResponse.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), TipoTabela.FINANCEIRO);
		setChavePrimaria(ShipayResponse.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Only the serial column is marked not null. The two bigInt columns after it accept null.
		serial("", "").notNull();
		bigInt(DetalheEventoNFE.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		bigInt(DetalheEventoNFE.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		// These four percentual domain columns sit after the bigInt columns, as in the familia
		// table.
		dominio(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ShipayResponse.IiIIiiiiiiIiiI(""));
		dominio(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ShipayResponse.IiIIiiiiiiIiiI(""));
		dominio(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ShipayResponse.IiIIiiiiiiIiiI(""));
		dominio(DetalheEventoNFE.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, ShipayResponse.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Declares two foreign keys, each given a description label by chaining descricao onto
		// addChaveEstrangeira.
		this.addChaveEstrangeira(DetalheEventoNFE.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), "")
		.descricao(ShipayResponse.IiIIiiiiiiIiiI(""));
		this.addChaveEstrangeira(DetalheEventoNFE.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), DetalheEventoNFE.IiIIiiiiiiIiiI(""), "")
		.descricao(ShipayResponse.IiIIiiiiiiIiiI(""));
	}

}

/*
 * Describes one cadastro table to the Tabela dictionary model. The constructor sets its name, its
 * label, the CADASTROS category and its primary key. adicionaColunas declares a serial column, two
 * required bigInt columns, two numeric columns and one PRECO_UNITARIO domain column.
 * adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Itens;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ProgramacaoAlteracaoPrecoItemEmbalagemTB extends Tabela {

	public ProgramacaoAlteracaoPrecoItemEmbalagemTB() {
		super(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Itens.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		
		// Only this column and the two bigInt columns carry notNull; the numeric and domain
		// columns below accept null.
		serial("", ShipayResponse.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		
		bigInt(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).notNull();
		
		bigInt(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")).notNull();
		
		// If 12 and 2 are read as SQL precision and scale, the largest value here is
		// 9999999999.99.
		numeric(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		numeric(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), 12, 2);
		
		dominio(Itens.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ShipayResponse.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		
		addChaveEstrangeira(Itens.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""),
				Itens.IiIIiiiiiiIiiI(""), "");

	}

}

/*
 * Declares a table in category OUTRAS for the Tabela framework with a serial key, a big integer
 * column, a text column of up to 255 characters and one foreign key.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.Token;

public class UsuarioSiteRoleTB extends Tabela {

	public UsuarioSiteRoleTB() {
		super(Token.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Token.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Generated key, required and hidden from grid display.
		serial("", ProductBatch.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(Token.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
		varChar(Token.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 255);
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// The table's only foreign key, declared like those of the sibling tables.
		addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), "");
	}
	
}

/*
 * Declares a CADASTROS table whose constructor sets its name and primary key. Its columns pair two
 * required bigint references with a date, a ModoCalculoDepreciacao code, a percentage and three
 * amounts, and it adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.NotasConsultadas;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoCalculoDepreciacao;

import evlarix.integracao.anotaai.json.Item;

public class MovimentoDepreciacaoTB extends Tabela {

	public MovimentoDepreciacaoTB() {
		super(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(NotasConsultadas.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Auto-numbered column, required and hidden from the grid; only its first name argument is
		// empty.
		serial("", Item.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Two required bigint columns, each notNull.
		bigInt(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")).notNull();
		bigInt(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")).notNull();
		date(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""));
		// classeEnum binds this small integer to ModoCalculoDepreciacao.
		smallInt(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI("")).classeEnum(ModoCalculoDepreciacao.class);
		// NUMERIC(12,2): up to 9,999,999,999.99.
		numeric(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), 12, 2);
		// dominio applies the shared Dominio.PERCENTUAL type instead of an explicit precision,
		// unlike the NUMERIC(12,2) columns around it.
		dominio(NotasConsultadas.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, Item.IiIIiiiiiiIiiI(""));
		numeric(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), 12, 2);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Two foreign keys; the NotasConsultadas and Item calls trade places in the second.
		addChaveEstrangeira(NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(Item.IiIIiiiiiiIiiI(""), NotasConsultadas.IiIIiiiiiiIiiI(""), Item.IiIIiiiiiiIiiI(""), "");
	}
}

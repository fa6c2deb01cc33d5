/*
 * Declares the schema of a table classed as TipoTabela.CADASTROS. The constructor fixes its name
 * and primary key, adicionaColunas lists its columns and adicionaChavesEstrangeiras adds two
 * foreign keys. Each of these overrides a Tabela hook. Every name comes from a Bridge or
 * TcInfDeclaracaoPrestacaoServico2 call. Two small integer columns store TipoMovimentoCIAP and
 * ModoApropriacaoComponenteCIAP values.
 */
package br.telnerio.commons.domain.dicionario.ativoimobilizado;

import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.goiania.xstream.TcInfDeclaracaoPrestacaoServico2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoMovimentoCIAP;

public class MovimentoCiapTB extends Tabela {

	public MovimentoCiapTB() {
		super(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(Bridge.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Auto-numbered column, required and kept out of the grid display. Its empty first
		// argument differs from every other column here.
		serial("", TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		// Both bigint columns are notNull, so no row can hold null in them.
		bigInt(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).notNull();
		bigInt(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).notNull();
		// classeEnum ties the stored small integer to TipoMovimentoCIAP.
		smallInt(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).classeEnum(TipoMovimentoCIAP.class);
		// Five NUMERIC(12,2) columns, with 12 digits and 2 after the point, so the largest value
		// is 9,999,999,999.99.
		numeric(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 12, 2);
		numeric(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), 12, 2);
		// Plain integer column; it accepts null because no notNull is chained.
		integer(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
		smallInt(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI("")).classeEnum(ModoApropriacaoComponenteCIAP.class);
		date(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Two foreign keys. In the second one the Bridge and TcInfDeclaracaoPrestacaoServico2
		// calls swap places compared with the first.
		addChaveEstrangeira(Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), TcInfDeclaracaoPrestacaoServico2.IiIIiiiiiiIiiI(""), "");

	}
}

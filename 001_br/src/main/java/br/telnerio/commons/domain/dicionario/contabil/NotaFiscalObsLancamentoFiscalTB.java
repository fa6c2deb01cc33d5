/*
 * Declares a table in the OUTRAS category as a Tabela subclass. The constructor sets its names and
 * a one-column primary key. adicionaColunas declares six columns, adicionaChavesEstrangeiras adds
 * two foreign keys that each carry a descricao label, and adicionaIndices adds one index. Every
 * name comes from an IiIIiiiiiiIiiI call on one of two helper classes.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBaseCalculoObservacoesFiscais;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import evlarix.microterminal.ListagemItemConta;

public class NotaFiscalObsLancamentoFiscalTB extends Tabela {
	public NotaFiscalObsLancamentoFiscalTB() {
		super(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(ListagemItemConta.IiIIiiiiiiIiiI(""),
				new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// Every column in this table except the last is flagged with notMostrarGrid.
		serial("", ImportacaoBase.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		bigInt(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI("")).notNull()
				.notMostrarGrid();
		// The size 3620 & 29659 evaluates to 512.
		varChar(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI(""),
				3620 & 29659).notMostrarGrid();
		bigInt(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI("")).notNull()
				.notMostrarGrid();
		smallInt(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI("")).notMostrarGrid();
		// classeEnum ties this smallint column to the TipoBaseCalculoObservacoesFiscais enum type.
		smallInt(ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI("")).classeEnum(TipoBaseCalculoObservacoesFiscais.class);
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The descricao call chains onto the returned key, which adds a label to it.
		addChaveEstrangeira(
				ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI(""),
				ListagemItemConta.IiIIiiiiiiIiiI(""), "")
				.descricao(ImportacaoBase.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(
				ListagemItemConta.IiIIiiiiiiIiiI(""),
				ImportacaoBase.IiIIiiiiiiIiiI(""),
				ListagemItemConta.IiIIiiiiiiIiiI(""), "")
				.descricao(ImportacaoBase.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaIndices() {
		// A single index over one column, given as a one-element array of names.
		addIndice(ListagemItemConta.IiIIiiiiiiIiiI(""),
				new String[] { ImportacaoBase.IiIIiiiiiiIiiI("") });
	}
}

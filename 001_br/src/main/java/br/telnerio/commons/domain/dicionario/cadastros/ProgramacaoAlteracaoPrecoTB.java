/*
 * Defines a table of type TipoTabela.CADASTROS by extending Tabela. The constructor hands two
 * strings and the category to the superclass, then sets the primary key. The overridden
 * adicionaColunas registers the columns: a serial, dates, a varChar, enum-bound and hidden
 * smallInts, and several bigInts. adicionaChavesEstrangeiras adds seven foreign keys. Almost every
 * name comes from IiIIiiiiiiIiiI calls; the rest are empty literals.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.InstrucoesBanrisul;

import evdemex.pojo.sat.ExtratoCfeDetalhe;

public class ProgramacaoAlteracaoPrecoTB extends Tabela {
	public ProgramacaoAlteracaoPrecoTB() {
		// Java requires the super call first, so setChavePrimaria can only run after the Tabela
		// part is built.
		super(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		// The key columns are given as a one-element array, so the primary key spans a single
		// column.
		setChavePrimaria(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), new String[] { "" });
	}
	
	@Override
	public void adicionaColunas() {
		serial("", ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notNull();
		date(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notNull();
		// The third argument, 0x7cf6 & 0x39f, evaluates to 150 (0x96).
		varChar(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), (0x7cf6 & 0x39f));
		// classeEnum ties this smallInt column to the StatusProgramacaoAlteracaoPreco enum.
		smallInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).classeEnum(StatusProgramacaoAlteracaoPreco.class);
		
		// In this method notMostrarGrid is chained only here and on the final smallInt.
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI("")).notMostrarGrid();
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		
		// Dates alternate with bigInts from here on: four dates and three bigInts, ending on a
		// date.
		date(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		date(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		date(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		bigInt(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		date(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		
		// This is the last column; its first argument is an empty literal, as with the serial
		// column.
		smallInt("", InstrucoesBanrisul.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}
	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Of the seven foreign keys, four chain descricao with another helper-produced string and
		// three do not.
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "", "").descricao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "", "").descricao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "", "").descricao(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""));
		addChaveEstrangeira(InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "", "").descricao(InstrucoesBanrisul.IiIIiiiiiiIiiI(""));
		
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), "", "");
		// This is the only call whose third argument comes from a helper call rather than an empty
		// literal.
		addChaveEstrangeira(ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), InstrucoesBanrisul.IiIIiiiiiiIiiI(""), ExtratoCfeDetalhe.IiIIiiiiiiIiiI(""), "");
	}
	
}

/*
 * Declares the schema of an accounting table as a Tabela subclass. The constructor passes two
 * names and the CONTABILIDADE category to the superclass and sets a one-column primary key.
 * adicionaColunas lists the columns in order, each with its SQL type and any constraints, and
 * adicionaChavesEstrangeiras registers four foreign keys. Every name and label comes from an
 * IiIIiiiiiiIiiI call on one of two helper classes rather than from a literal.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class LoteManualItemTB extends Tabela {
	public LoteManualItemTB() {
		// The superclass gets both names and the table category before the primary key is set,
		// because the super call must come first in the constructor.
		super(TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TipoTabela.CONTABILIDADE);
		setChavePrimaria(TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				new String[] { "" });
	}

	@Override
	public void adicionaColunas() {
		// The serial column and the bigint further down are the only columns here marked notNull.
		serial("", "").notNull();
		integer(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		bigInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		bigInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		bigInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		// The size argument 30435 & 2492 is a constant expression that evaluates to 160.
		varChar(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 30435 & 2492);
		// Both integer arguments are constant expressions: 124 & 15 gives 12 and 1 ^ 3 gives 2, so
		// this numeric column is declared with 12 and 2.
		numeric(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 124 & 15, 1 ^ 3);
		bigInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI("")).notNull();
		smallInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		smallInt(FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// Each of the four foreign keys is built from names returned by the same two helpers that
		// name the columns.
		addChaveEstrangeira(
				FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(
				FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				FechamentoFinalizador.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				FechamentoFinalizador.IiIIiiiiiiIiiI(""),
				TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
	}

}

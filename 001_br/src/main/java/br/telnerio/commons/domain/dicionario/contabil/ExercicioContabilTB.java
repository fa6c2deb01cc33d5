/*
 * Declares a CONTABILIDADE table as a Tabela subclass with five columns, one two-name unique key
 * and one two-name candidate key. adicionaChavesEstrangeiras is not overridden here.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.RegistroTabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.helper.VariacaoHelper;

public class ExercicioContabilTB extends Tabela {

	public ExercicioContabilTB() {
		super(RegistroTabela.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""),
				TipoTabela.CONTABILIDADE);
		setChavePrimaria(RegistroTabela.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

	@Override
	public void adicionaColunas() {
		// The serial column and the final bigInt are the two columns hidden from the grid through
		// notMostrarGrid.
		serial("", "").notNull().notMostrarGrid();
		// A varChar of length 4, a smallInt and a date follow, none of them marked notNull.
		varChar(VariacaoHelper.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""), 4);
		smallInt(VariacaoHelper.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));
		date(VariacaoHelper.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI(""));
		bigInt(VariacaoHelper.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("")).notMostrarGrid();
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key and the candidate key each take a two-name array built from
		// RegistroTabela and VariacaoHelper calls.
		addChaveUnica(VariacaoHelper.IiIIiiiiiiIiiI(""), new String[]{ RegistroTabela.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(RegistroTabela.IiIIiiiiiiIiiI(""), new String[]{ VariacaoHelper.IiIIiiiiiiIiiI(""), RegistroTabela.IiIIiiiiiiIiiI("") });
	}

}

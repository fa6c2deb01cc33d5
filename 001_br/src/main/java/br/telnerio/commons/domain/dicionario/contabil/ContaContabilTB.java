/*
 * Defines a CONTABILIDADE table through Tabela. Its names come from IiIIiiiiiiIiiI calls on the
 * CriarSessao and TcDadosIntermediario2 classes. The constructor passes two names and the category
 * to the base class and sets a primary key over an empty column name. adicionaColunas declares 29
 * columns. The key methods add two unique keys, five foreign keys and two candidate keys.
 */
package br.telnerio.commons.domain.dicionario.contabil;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.CriarSessao;

public class ContaContabilTB extends Tabela {

	public ContaContabilTB() {
		super(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""),
				TipoTabela.CONTABILIDADE);
		setChavePrimaria(CriarSessao.IiIIiiiiiiIiiI(""), new String[]{ "" });
	}

	@Override
	public void adicionaColunas() {
		// Unlike the other tables shown, this serial column is not hidden with notMostrarGrid.
		serial("", "").notNull();
		// This bigInt takes an empty literal as its second argument. It is one of only three
		// columns marked notNull, together with the serial above and a later bigInt.
		bigInt(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "").notNull();
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		// The varChar lengths vary widely, from 1 up to 100, and each is fixed by the third
		// argument.
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 1);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 100);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 20);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 81);
		// Three smallInt columns and one integer column follow, none of them non-null.
		smallInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		smallInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		smallInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		integer(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		// Nine varChar columns of length 9 follow in a row. Each gets its name from separate
		// calls.
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 9);
		// Among all the columns after the second one, this bigInt is the only one marked notNull.
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI("")).notNull();
		date(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		date(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		// The remaining columns mix a varChar of length 3, bigInt, smallInt and a closing varChar
		// of length 60, all nullable.
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 3);
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		smallInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		bigInt(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""));
		varChar(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), 60);
	}

	@Override
	public void adicionaChavesUnicas() {
		// Both unique keys are built over two-name arrays that alternate between the two helper
		// classes.
		addChaveUnica(CriarSessao.IiIIiiiiiiIiiI(""), new String[]{ TcDadosIntermediario2.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("") });
		addChaveUnica(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), new String[]{ CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI("") });
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first two foreign keys supply names for the first three arguments, and each leaves
		// the fourth empty.
		addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "");
		// These two foreign keys leave both the third and the fourth arguments empty.
		addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), "", "");
		// The last foreign key supplies names in the first three arguments again.
		addChaveEstrangeira(CriarSessao.IiIIiiiiiiIiiI(""), TcDadosIntermediario2.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaChaveCandidata() {
		// Both candidate keys are single-name arrays, unlike the two-name unique keys above.
		addChaveCandidata(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), new String[]{ CriarSessao.IiIIiiiiiiIiiI("") });
		addChaveCandidata(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), new String[]{ CriarSessao.IiIIiiiiiiIiiI("") });
	}

}

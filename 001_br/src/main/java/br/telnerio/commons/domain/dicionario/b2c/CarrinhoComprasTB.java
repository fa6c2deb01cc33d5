/*
 * Defines a table with nine columns, one unique key and two foreign keys, in the
 * NAO_UTILIZADO_NO_CONCENTRADOR category. Names and labels come from IiIIiiiiiiIiiI on
 * ValoresCbsIPM and Formula. After the serial column come two fixed-length character columns and
 * two bigInt columns marked notMostrarGrid and notConfiguravel. A date, a dateTime, an enum-bound
 * smallInt and a text column follow.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ValoresCbsIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.enuns.StatusCarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class CarrinhoComprasTB extends Tabela {

	public CarrinhoComprasTB() {
		super(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{""});
	}
	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull().notMostrarGrid();
		// This character column takes length 40; the later one takes 8.
		character(Formula.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), 40);
		bigInt(Formula.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		bigInt(Formula.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		date("", Formula.IiIIiiiiiiIiiI(""));
		dateTime(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
		// The smallInt is bound to StatusCarrinhoCompras through classeEnum.
		smallInt(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI("")).classeEnum(StatusCarrinhoCompras.class);
		character(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), 8);
		text(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
	}
	
	@Override
	public void adicionaChavesUnicas() {
		// The unique-key array holds exactly one column name.
		addChaveUnica(ValoresCbsIPM.IiIIiiiiiiIiiI(""), new String[]{Formula.IiIIiiiiiiIiiI("")});
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		// The first foreign key passes literals in both of its last two positions, the second only
		// in its last.
		addChaveEstrangeira(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), "", "");
		addChaveEstrangeira(ValoresCbsIPM.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""), ValoresCbsIPM.IiIIiiiiiiIiiI(""), "");
	}

}

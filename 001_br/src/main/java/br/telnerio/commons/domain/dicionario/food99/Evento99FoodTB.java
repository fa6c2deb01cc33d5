/*
 * Describes a database table to the Tabela base class. The constructor passes two names and the
 * OUTRAS category and sets the primary key, while the two overridden hooks declare the columns and
 * a unique key. Every table and column name here comes from calls to Amounts.IiIIiiiiiiIiiI or
 * PautaPrecoRP.IiIIiiiiiiIiiI, not from readable literals.
 */
package br.telnerio.commons.domain.dicionario.food99;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

import evlarix.unimobile.pojo.PautaPrecoRP;

public class Evento99FoodTB extends Tabela {

	public Evento99FoodTB() {
		super(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
		setChavePrimaria(Amounts.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", PautaPrecoRP.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		varChar(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), 0x28);
		varChar(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), 0x28);
		varChar(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), 0x28);
		// Unlike the other varChar columns, which get size 0x28 (40), this one is declared with
		// size 0xff (255).
		varChar(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), 0xff);
		dateTime(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
		varChar(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""), 0x28);
		smallInt(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(Amounts.IiIIiiiiiiIiiI(""), PautaPrecoRP.IiIIiiiiiiIiiI(""));
	}

}

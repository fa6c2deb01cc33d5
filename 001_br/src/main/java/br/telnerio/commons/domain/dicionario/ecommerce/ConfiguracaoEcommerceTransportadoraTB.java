/*
 * Describes a larger CADASTROS table on Tabela. After the constructor sets names, primary key and
 * resetting, adicionaColunas declares sixteen typed entries in order. Only one of them, a
 * smallInt, is tied to EnumSimNao through classeEnum and given a grid string.
 * adicionaChavesEstrangeiras then adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.ecommerce;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.FiltroGridWrapper;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.servidor.StatusServidor;

public class ConfiguracaoEcommerceTransportadoraTB extends Tabela {

	public ConfiguracaoEcommerceTransportadoraTB() {
		super(FiltroGridWrapper.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(FiltroGridWrapper.IiIIiiiiiiIiiI(""), "");
		// 3 / 2 is 1 under integer division, so the flag is true.
		setPodeResetar(3 /2 != 0);
	}

	@Override
	protected void adicionaColunas() {
		serial("", StatusServidor.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();

		bigInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""))
				.notNull();

		// classeEnum binds this entry's values to EnumSimNao, and grid receives another string
		// from the same IiIIiiiiiiIiiI source.
		smallInt(FiltroGridWrapper.IiIIiiiiiiIiiI(""), StatusServidor.IiIIiiiiiiIiiI(""))
				.grid(FiltroGridWrapper.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

		// Third arguments in this run evaluate to 110 & 117 = 100, 124 & 63 = 60, 127 & 60 = 60
		// and 118 & 29 = 20.
		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 110  & 117);

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 124  & 63);

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 127  & 60);

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 118  & 29);

		// From here the four varChar third arguments each evaluate to 250; for example 22270 &
		// 10747 is 0x56FE & 0x29FB = 0x00FA. The last three are also marked notMostrarGrid.
		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 22270  & 10747);

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 4862  & 28155).notMostrarGrid();

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 27642  & 5375).notMostrarGrid();

		varChar(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), 17151  & 15866).notMostrarGrid();

		bigInt(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));

		dateTime(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));

		dateTime(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));

		text(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI("")).notMostrarGrid();

		integer(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""));
	}

	@Override
	protected void adicionaChavesEstrangeiras() {
			// Both trailing arguments of this foreign key are empty literals.
			addChaveEstrangeira(StatusServidor.IiIIiiiiiiIiiI(""), FiltroGridWrapper.IiIIiiiiiiIiiI(""), "", "");
	}
}

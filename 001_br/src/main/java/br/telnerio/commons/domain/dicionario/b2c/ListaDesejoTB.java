/*
 * Defines a table flagged NAO_UTILIZADO_NO_CONCENTRADOR. adicionaColunas declares a serial key, a
 * fixed-length character column, two hidden and non-configurable bigints, an enum-bound item type,
 * a quantity and an integer. adicionaChavesEstrangeiras adds two foreign keys.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoItemCarrinhoCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;
import br.telnerio.commons.modulo.r2d2rest.pojo.EnderecoCobrancaREST;

public class ListaDesejoTB extends Tabela {

	public ListaDesejoTB() {

		// TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR is the category given here instead of CADASTROS
		// or OUTRAS.
		super(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""),
				TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
		setChavePrimaria(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {

		// Both arguments of serial are empty strings in this table.
		serial("", "").notNull().notMostrarGrid();
		// character, not varChar, declares this 40-length column.
		character(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 40);
		// notConfiguravel, besides hiding from grids, marks these bigints as not configurable.
		bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		bigInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI("")).notMostrarGrid().notConfiguravel();
		// The item type is bound to TipoItemCarrinhoCompras and is also hidden and not
		// configurable.
		smallInt(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI("")).notMostrarGrid().classeEnum(TipoItemCarrinhoCompras.class).notConfiguravel();
		// The quantity column takes its type from Dominio.QUANTIDADE.
		dominio("", Dominio.QUANTIDADE, EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
		integer(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {

		addChaveEstrangeira(RegistroD4PafEcf.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), "");
		// The second foreign key passes a non-empty fourth argument, while the first passes an
		// empty string.
		addChaveEstrangeira(EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), EnderecoCobrancaREST.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));

	}

}

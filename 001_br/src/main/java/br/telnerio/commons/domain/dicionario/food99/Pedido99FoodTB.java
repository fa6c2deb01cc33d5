/*
 * Describes a second table to the Tabela base class in the same food99 package, with category
 * OUTRAS and a primary key set in the constructor. It also declares the column list and one unique
 * key. Two of its smallInt columns are tied to enum classes through classeEnum: StatusPedido99Food
 * for the status column and TipoPedidoEvlarix later on. The names again come from two static
 * helper calls.
 */
package br.telnerio.commons.domain.dicionario.food99;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.regranegocio.pvdav.RegistroD4PafEcf;

import evlarix.pojo.StatusPedido99Food;

import evdemex.servidor.PortaPadraoPdv;

public class Pedido99FoodTB extends Tabela {

	public Pedido99FoodTB() {
		super(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""),
				TipoTabela.OUTRAS);
		setChavePrimaria(PortaPadraoPdv.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
				.notNull().notMostrarGrid();
		varChar(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 0x28);
		varChar(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 0x10);
		// This enum column is also marked notNull, but the TipoPedidoEvlarix column added further
		// down carries no notNull call.
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
				.classeEnum(StatusPedido99Food.class).notNull();
		dateTime("", PortaPadraoPdv.IiIIiiiiiiIiiI("")).notNull();
		// numeric is given 0xc (12) and 0x2 (2) as its two size arguments. Like the serial, status
		// and dateTime columns above it, it is marked notNull.
		numeric("", RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 0xc, 0x2).notNull();
		text(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		varChar(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 0x3c);
		varChar(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""), 0x28);
		bigInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""))
				.classeEnum(TipoPedidoEvlarix.class);
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		dateTime(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		text(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
		smallInt(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesUnicas() {
		// The unique key is built from the same pair of helper calls used for the columns. Which
		// column it targets depends on the strings they return.
		addChaveUnica(PortaPadraoPdv.IiIIiiiiiiIiiI(""), RegistroD4PafEcf.IiIIiiiiiiIiiI(""));
	}

}

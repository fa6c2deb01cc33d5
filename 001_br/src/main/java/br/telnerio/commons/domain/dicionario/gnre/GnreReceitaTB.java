/*
 * Describes a database table for GNRE revenue entries by extending Tabela and assigning it to
 * TipoTabela.NOTAS_FISCAIS. The constructor sets the table names, primary key and reset flag.
 * adicionaColunas registers eighteen columns in a fixed sequence, tying several of them to
 * TipoReceita, TipoValorExigido or EnumSimNao. adicionaChavesEstrangeiras adds one foreign key.
 */
package br.telnerio.commons.domain.dicionario.gnre;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoReceita;
import br.telnerio.commons.core.documentosfiscais.gnre.enums.TipoValorExigido;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;

/**
 * Tabela para as receitas da GNRE
 *
 */
public class GnreReceitaTB extends Tabela {

	/**
	 * Every name passed to Tabela comes from the CarteiraShipayResponse and AtmTransferReference
	 * lookups.
	 */
	public GnreReceitaTB() {

		super(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
		setChavePrimaria(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
		// (2 ^ 3) evaluates to 1, so the comparison is true and reset is allowed.
		setPodeResetar((2 ^ 3) != 0);
	}

	@Override
	public void adicionaColunas() {

		// This serial column is not null and is hidden from the grid.
		serial("", AtmTransferReference.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""));
		// 4 ^ 5 evaluates to 1, so 1 is the third argument here. The column cannot be configured
		// and is hidden from the grid.
		varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 4 ^ 5)
			.notConfiguravel()
			.notMostrarGrid();

		// Stored integers map to TipoReceita constants.
		integer(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""))
			.classeEnum(TipoReceita.class);

		// 0x316f & 0x4f90 keeps only bit 0x100, so the third argument is 256.
		varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 0x316f & 0x4f90);
		// This smallint and the five after it hold EnumSimNao yes/no values. Seven more such
		// columns follow the TipoValorExigido column.
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		// 5 >> 1 evaluates to 2, so 2 is the third argument for this TipoValorExigido column.
		varChar(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), 5 >> 1).classeEnum(TipoValorExigido.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
		smallInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);

	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// This is the only foreign key the table declares.
		addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), AtmTransferReference.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
	}
}

/*
 * Declares a CADASTROS-type table with a serial key hidden from grids, a required bigint, a
 * required integer column read as an EEventos value, an optional bigint and a text column of up to
 * 100 characters. adicionaChavesUnicas adds one unique key and adicionaChavesEstrangeiras one
 * foreign key, both named through the same two helpers the columns use.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.BarCodeUtil;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.EEventos;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PerfilPermissaoTB extends Tabela {
	public PerfilPermissaoTB() {
		super(CompraCresceVendas.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// notMostrarGrid keeps the generated key out of grid display while it still stays not
		// null.
		serial("", BarCodeUtil.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
		bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""),
				BarCodeUtil.IiIIiiiiiiIiiI("")).notNull();
		// Because of notNull, every row must carry an event code, and classeEnum maps that code to
		// EEventos.
		integer(CompraCresceVendas.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""))
				.notNull().classeEnum(EEventos.class);
		bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""));
		varChar(CompraCresceVendas.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), 100);
	}

	@Override
	public void adicionaChavesUnicas() {
		addChaveUnica(CompraCresceVendas.IiIIiiiiiiIiiI(""), BarCodeUtil.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				BarCodeUtil.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(CompraCresceVendas.IiIIiiiiiiIiiI(""),
				BarCodeUtil.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
	}
}

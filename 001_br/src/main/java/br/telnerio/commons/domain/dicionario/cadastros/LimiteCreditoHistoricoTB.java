/*
 * Defines a CADASTROS-type Tabela, with two names and a primary key set in the constructor.
 * adicionaColunas declares a serial column followed by bigInt, date, numeric and smallInt columns,
 * some of them required. adicionaChavesEstrangeiras registers four foreign keys. Unlike the other
 * tables here, it never calls setPodeResetar, so that flag keeps whatever Tabela gives it.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import evdemex.pojo.ComprovanteEntrega;

public class LimiteCreditoHistoricoTB extends Tabela {

	public LimiteCreditoHistoricoTB() {
		super(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(QrCodePixItau.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * This hook is declared public, while the other tables here keep their overrides protected, so
	 * code outside the hierarchy can call it directly.
	 */
	@Override
	public void adicionaColunas() {

		// The modifiers are chained onto the value that serial returns, so notNull and
		// notMostrarGrid act on this column only.
		serial("", ComprovanteEntrega.IiIIiiiiiiIiiI(""))
			.notNull()
			.notMostrarGrid();

		bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""))
			.notNull();

		bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		date(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""))
			.notNull();

		bigInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""))
			.notNull();

		// Both numeric columns pass the same 12 and 2 size arguments.
		numeric(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 12, 2);

		numeric(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 12,
				2);

		smallInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		smallInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		date(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		date(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

		smallInt(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""));

	}

	@Override
	public void adicionaChavesEstrangeiras() {

		// Each foreign key takes four arguments: the first three here come from IiIIiiiiiiIiiI
		// calls, and the last is a literal.
		addChaveEstrangeira(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(ComprovanteEntrega.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), "", "");

		addChaveEstrangeira(ComprovanteEntrega.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), "");

		addChaveEstrangeira(QrCodePixItau.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), QrCodePixItau.IiIIiiiiiiIiiI(""), "");

	}
}

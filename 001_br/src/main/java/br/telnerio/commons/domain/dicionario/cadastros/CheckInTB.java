/*
 * Declares a CADASTROS table with character, numeric, text, date-time and big-integer columns. It
 * then adds three foreign keys and one candidate key through the hooks it overrides from Tabela.
 * The constructor sets the names, a one-column primary key and the reset flag. Columns, foreign
 * keys and the candidate key are each kept in their own method.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class CheckInTB extends Tabela {

	public CheckInTB() {
		super(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
		setChavePrimaria(CompraCresceVendas.IiIIiiiiiiIiiI(""), new String[] { "" });
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).notNull();
		// Character column capped at 4 by the length argument.
		varChar("", CompraCresceVendas.IiIIiiiiiiIiiI(""), 4);
		bigInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""));
		// Numeric with arguments 10 and 7. Read as SQL precision and scale, that holds up to 3
		// digits before the point and 7 after, for example 123.4567890; the next column uses the
		// same sizes.
		numeric(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), 10,
				7);
		numeric(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""), 10,
				7);
		text(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""));
		text(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""));
		text(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""));
		// The only date-time column of this table.
		dateTime("", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		bigInt(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		text(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

	}

	/**
	 * Three addChaveEstrangeira calls, each with four arguments whose last is a string literal.
	 */
	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
				CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), CompraCresceVendas.IiIIiiiiiiIiiI(""),
				GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(CompraCresceVendas.IiIIiiiiiiIiiI(""), GeraRegistroPafNfce.IiIIiiiiiiIiiI(""),
				CompraCresceVendas.IiIIiiiiiiIiiI(""), "");
	}

	/**
	 * Candidate key over the single column in the one-element array.
	 */
	@Override
	public void adicionaChaveCandidata() {
		addChaveCandidata(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), new String[] { "" });
	}

}

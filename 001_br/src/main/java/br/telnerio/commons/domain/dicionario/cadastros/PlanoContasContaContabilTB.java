/*
 * Defines a CADASTROS table whose constructor sets the identifiers and the primary key. Its column
 * hook adds a serial column plus three bigInt columns, and its key hook declares three foreign
 * keys, matching the bigInt columns in count.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.CarteiraShipayResponse;
import br.telnerio.commons.core.periferico.balanca.PesoDados;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class PlanoContasContaContabilTB extends Tabela {

	public PlanoContasContaContabilTB() {
		super(PesoDados.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
				TipoTabela.CADASTROS);
		setChavePrimaria(PesoDados.IiIIiiiiiiIiiI(""), "");
	}

	@Override
	public void adicionaColunas() {
		// Here the serial column's second argument is also a literal empty string rather than a
		// helper call.
		serial("", "").notNull();
		bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		// All three bigInt lines pass the same argument expressions, so any difference between the
		// columns depends on what each IiIIiiiiiiIiiI call returns.
		bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
		bigInt(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""));
	}

	@Override
	public void adicionaChavesEstrangeiras() {
		addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""),
				CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(PesoDados.IiIIiiiiiiIiiI(""), CarteiraShipayResponse.IiIIiiiiiiIiiI(""),
				PesoDados.IiIIiiiiiiIiiI(""), "");
		// Uses the same argument expressions as the first key call.
		addChaveEstrangeira(CarteiraShipayResponse.IiIIiiiiiiIiiI(""), PesoDados.IiIIiiiiiiIiiI(""),
				CarteiraShipayResponse.IiIIiiiiiiIiiI(""), "");
	}
}

/*
 * Declares a Cecred wallet whose first and third constructor arguments come from the same
 * ParametrosProducaoEvlarix helper call, with the second taken from InformacaoAgropecuariaNFE, and
 * which reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoAgropecuariaNFE;

import evlarix.pojo.ParametrosProducaoEvlarix;

public class CarteiraCecred4Descontada extends AbstractCarteiraCecred {

	public CarteiraCecred4Descontada() {
		super(ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""), InformacaoAgropecuariaNFE.IiIIiiiiiiIiiI(""),
				ParametrosProducaoEvlarix.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}
}

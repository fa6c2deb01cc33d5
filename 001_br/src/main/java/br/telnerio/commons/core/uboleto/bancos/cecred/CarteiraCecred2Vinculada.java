/*
 * Declares a Cecred wallet built from two empty strings, a TcRetornoConsultaRPS helper value and
 * true, and which reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;

public class CarteiraCecred2Vinculada extends AbstractCarteiraCecred {

	public CarteiraCecred2Vinculada() {
		super("", "", TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

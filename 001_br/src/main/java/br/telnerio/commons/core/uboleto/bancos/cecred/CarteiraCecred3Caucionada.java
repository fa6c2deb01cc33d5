/*
 * Declares a Cecred wallet whose constructor supplies fixed base-class values and whose collection
 * is always reported as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class CarteiraCecred3Caucionada extends AbstractCarteiraCecred {

	public CarteiraCecred3Caucionada() {
		super("", "", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

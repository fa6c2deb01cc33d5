/*
 * Declares a Cecred wallet built from two empty strings, a GeradorDeCodigoDeBarras helper value
 * and true, and which reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.uboleto.util.GeradorDeCodigoDeBarras;

public class CarteiraCecred5Vendor extends AbstractCarteiraCecred {

	public CarteiraCecred5Vendor() {
		super("", "", GeradorDeCodigoDeBarras.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

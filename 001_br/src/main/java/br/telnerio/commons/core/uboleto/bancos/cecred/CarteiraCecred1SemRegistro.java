/*
 * Declares a Cecred wallet whose isCobrancaRegistrada override answers false, so callers treat its
 * collection as unregistered.
 */
package br.telnerio.commons.core.uboleto.bancos.cecred;

import br.telnerio.commons.core.util.FlexUtil;

public class CarteiraCecred1SemRegistro extends AbstractCarteiraCecred {

	public CarteiraCecred1SemRegistro() {
		super("", "", FlexUtil.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return false;
	}
}

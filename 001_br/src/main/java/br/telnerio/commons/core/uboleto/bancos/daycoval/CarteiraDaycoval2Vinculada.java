/*
 * Declares a Daycoval wallet with two empty leading arguments, a VariacaoHelper value and a
 * registered-collection answer.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import evdemex.helper.VariacaoHelper;

public class CarteiraDaycoval2Vinculada extends AbstractCarteiraDaycoval {

	public CarteiraDaycoval2Vinculada() {
		super("", "", VariacaoHelper.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

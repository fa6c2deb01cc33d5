/*
 * Declares a Daycoval wallet on the older base class, with empty first two arguments, a
 * helper-supplied variation and registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class CarteiraDaycoval1Simples extends AbstractCarteiraDaycoval {

	public CarteiraDaycoval1Simples() {
		super("", "", AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

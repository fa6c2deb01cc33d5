/*
 * Represents Bradesco wallet 9 variant 2 through fixed AbstractCarteiraBradesco constructor
 * values, two from helper calls, and reports that its collection is registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ImagemEcommerceTrayEcommerce;

import evlarix.integracao.anotaai.json.Response;

public class CarteiraBradesco9_2 extends AbstractCarteiraBradesco {

	public CarteiraBradesco9_2() {
		super(Response.IiIIiiiiiiIiiI(""), "", ImagemEcommerceTrayEcommerce.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

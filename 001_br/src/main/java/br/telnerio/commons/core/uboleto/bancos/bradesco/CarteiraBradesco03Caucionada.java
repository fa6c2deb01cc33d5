/*
 * Sets up Bradesco wallet 03, where only the first and third constructor values come from helper
 * calls, and marks its collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.integracaodotz.layouts.GeraLayoutDotz1To1;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

public class CarteiraBradesco03Caucionada extends AbstractCarteiraBradesco {

	public CarteiraBradesco03Caucionada() {
		super(Delivery.IiIIiiiiiiIiiI(""), "", GeraLayoutDotz1To1.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

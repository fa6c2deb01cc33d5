/*
 * Describes Bradesco wallet 19 variant 1 with two helper-supplied constructor strings and an empty
 * second one, and marks its collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

public class CarteiraBradesco19_1 extends AbstractCarteiraBradesco {

	public CarteiraBradesco19_1() {
		super(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "", LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

/*
 * Registers Bradesco wallet 01 by passing fixed values to AbstractCarteiraBradesco and reports its
 * collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

public class CarteiraBradesco01Simples extends AbstractCarteiraBradesco {

	public CarteiraBradesco01Simples() {
		super("", "", DavUltimaVendaREST.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

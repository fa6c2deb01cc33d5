/*
 * Declares a Daycoval wallet whose first and third constructor arguments come from the same
 * ProdutoNFE call, with the second from ServiceTokenGoomerURL, and which reports registered
 * collection.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class CarteiraDaycoval4Descontada extends AbstractCarteiraDaycoval {
	
	public CarteiraDaycoval4Descontada() {
		super(ProdutoNFE.IiIIiiiiiiIiiI(""), ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""),
				ProdutoNFE.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}
}

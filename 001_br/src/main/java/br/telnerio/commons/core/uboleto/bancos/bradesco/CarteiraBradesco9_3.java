/*
 * Represents Bradesco wallet 9 variant 3 using two helper-supplied constructor strings and an
 * empty second value, and reports registered collection.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class CarteiraBradesco9_3 extends AbstractCarteiraBradesco {

	public CarteiraBradesco9_3() {
		super(DavUltimaVendaREST.IiIIiiiiiiIiiI(""), "", GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

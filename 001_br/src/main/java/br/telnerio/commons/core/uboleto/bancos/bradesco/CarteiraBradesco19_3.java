/*
 * Represents Bradesco wallet 19 variant 3, built from two helper-supplied strings, an empty middle
 * value and true, and reports its collection as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.bradesco;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

public class CarteiraBradesco19_3 extends AbstractCarteiraBradesco {

	public CarteiraBradesco19_3() {
		super(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""), "", DAVPDVFacade.IiIIiiiiiiIiiI(""), true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}

}

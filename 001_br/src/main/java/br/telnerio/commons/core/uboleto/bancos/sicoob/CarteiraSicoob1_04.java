/*
 * Sicoob wallet whose first constructor argument comes from Boleto.IiIIiiiiiiIiiI; it reports
 * registered collection, since 3 >> 1 is 1.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.uboleto.boleto.Boleto;

public class CarteiraSicoob1_04 extends AbstractCarteiraSicoob {

	public CarteiraSicoob1_04() { super(Boleto.IiIIiiiiiiIiiI(""), "", GCredPresNFE.IiIIiiiiiiIiiI(""), 5 >> 2 != 0); }

	@Override
	public boolean isCobrancaRegistrada() { return 3 >> 1 != 0; }

}

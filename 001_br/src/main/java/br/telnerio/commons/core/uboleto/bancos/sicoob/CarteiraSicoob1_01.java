/*
 * Sicoob wallet that passes true (3 & 5 is 1) to AbstractCarteiraSicoob and reports registered
 * collection.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;

public class CarteiraSicoob1_01 extends AbstractCarteiraSicoob {

	public CarteiraSicoob1_01() { super("", "", NfeXML.IiIIiiiiiiIiiI(""), (3 & 5) != 0); }

	@Override
	public boolean isCobrancaRegistrada() {
		return (2 ^ 3) != 0;
	}

}

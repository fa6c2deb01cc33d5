/*
 * Safra wallet that passes fixed values to AbstractCarteiraSafra and answers true from
 * isCobrancaRegistrada, since 5 >> 2 evaluates to 1.
 */
package br.telnerio.commons.core.uboleto.bancos.safra;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoCBS;

public class CarteiraSafra1Simples extends AbstractCarteiraSafra {

	public CarteiraSafra1Simples() { super("", "", GrupoCBS.IiIIiiiiiiIiiI(""),
			5 >> 2 != 0); }

	@Override
	public boolean isCobrancaRegistrada() { return 5 >> 2 != 0; }

}

/*
 * A Sicredi carteira built like the registered variant, except that isCobrancaRegistrada reports
 * false.
 */
package br.telnerio.commons.core.uboleto.bancos.sicredi;

import evdemex.helper.InfoCargaBase;

public class CarteiraSicredi01SemRegistro extends AbstractCarteiraSicredi {

    public CarteiraSicredi01SemRegistro() {

	super("", InfoCargaBase.IiIIiiiiiiIiiI(""), 3 >> 1 != 0);

    }

    @Override
    public boolean isCobrancaRegistrada() {
	// 2 & 5 is 0, so this always returns false, while the constructor flag (3 >> 1 = 1) is true.
	return (2 & 5) != 0;
    }

}

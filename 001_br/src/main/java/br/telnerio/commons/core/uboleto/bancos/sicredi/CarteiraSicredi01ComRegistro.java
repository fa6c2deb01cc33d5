/*
 * A Sicredi carteira that hands two helper-built strings and a flag to AbstractCarteiraSicredi and
 * reports its billing as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.sicredi;

import br.telnerio.commons.modulo.c3po.sms.relatorio.RelatorioPagarReceber;

public class CarteiraSicredi01ComRegistro extends AbstractCarteiraSicredi {

    public CarteiraSicredi01ComRegistro() {

	// (3 & 5) is 1, so the flag passed up is true.
	super("", RelatorioPagarReceber.IiIIiiiiiiIiiI(""), (3 & 5) != 0);

    }

    @Override
    public boolean isCobrancaRegistrada() {
	// 2 ^ 3 is 1, so this always returns true.
	return (2 ^ 3) != 0;
    }

}

/*
 * Sicoob wallet whose isCobrancaRegistrada is false, because 2 & 5 is 0.
 */
package br.telnerio.commons.core.uboleto.bancos.sicoob;

import evdemex.servidor.sat.funcoes.ExtratoCfeFactory;

public class CarteiraSicoob1_02 extends AbstractCarteiraSicoob {

	public CarteiraSicoob1_02() { super("", "", ExtratoCfeFactory.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0); }

	@Override
	public boolean isCobrancaRegistrada() { return (2 & 5) != 0; }

}

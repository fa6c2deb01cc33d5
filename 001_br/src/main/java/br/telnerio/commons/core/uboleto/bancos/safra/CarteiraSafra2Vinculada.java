/*
 * Safra wallet that passes fixed values to AbstractCarteiraSafra; its last constructor argument (2
 * ^ 3 is 1) and isCobrancaRegistrada (-(-1) is 1) are both true.
 */
package br.telnerio.commons.core.uboleto.bancos.safra;

import br.telnerio.commons.core.SAT.ObservacaoFiscoCFE;

public class CarteiraSafra2Vinculada extends AbstractCarteiraSafra {

	public CarteiraSafra2Vinculada() {
		super("", "", ObservacaoFiscoCFE.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0);
	}

	@Override
	public boolean isCobrancaRegistrada() { return -(-1) != 0; }

}

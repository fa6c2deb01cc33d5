/*
 * Defines Itau carteira 175, which is not registered.
 */
package br.telnerio.commons.core.uboleto.bancos.itau;

import br.telnerio.commons.core.tiquetaque.Link;

import evlarix.integracao.goomer.json.Bill;

public class CarteiraItau175 extends AbstractCarteiraItau {
	public CarteiraItau175() {
		// The third argument is true, because 3 >> 2 is 0.
		super(Link.IiIIiiiiiiIiiI(""), Bill.IiIIiiiiiiIiiI(""), 3 >> 2 == 0);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		// 9 >> 1 is 4, so this is always false.
		return 9 >> 1 == 0;
	}
}

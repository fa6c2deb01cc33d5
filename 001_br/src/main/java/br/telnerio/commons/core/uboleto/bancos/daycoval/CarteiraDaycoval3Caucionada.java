/*
 * Declares a Daycoval wallet on the older base class whose variation comes from a
 * DadosNotificacaoRecebimentoPix helper call and whose collection is reported as registered.
 */
package br.telnerio.commons.core.uboleto.bancos.daycoval;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DadosNotificacaoRecebimentoPix;

public class CarteiraDaycoval3Caucionada extends AbstractCarteiraDaycoval {

	public CarteiraDaycoval3Caucionada() {
		super("", "",
				DadosNotificacaoRecebimentoPix.IiIIiiiiiiIiiI(""),
				true);
	}

	@Override
	public boolean isCobrancaRegistrada() {
		return true;
	}
}

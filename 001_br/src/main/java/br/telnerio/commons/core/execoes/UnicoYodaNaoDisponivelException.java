/*
 * A checked user-message exception that differs from its parent only in its identifier, which the
 * parent's getMessage puts into the formatted text. Both constructors leave logaErro false and the
 * detail unset, so getDetalhe returns an empty string.
 */
package br.telnerio.commons.core.execoes;

import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;

/**
 * Estende UnicoMensagemUsuarioException sobrescrevendo o método que
 * determina o id da mensagem.
 */
public class UnicoYodaNaoDisponivelException extends UnicoMensagemUsuarioException {

	public UnicoYodaNaoDisponivelException(String codigoErro, String mensagem) {
		super(codigoErro, mensagem);
	}

	public UnicoYodaNaoDisponivelException(String codigoErro, String mensagem, Throwable causa) {
		super(codigoErro, mensagem, causa);
	}

	@Override
	public String getIdentificadorMensagem() {
		return ClientSelfParkingUrl.IiIIiiiiiiIiiI("");
	}

}

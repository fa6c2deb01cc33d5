/*
 * User-message exception for XSD validation failures. It passes the user and technical messages,
 * and optionally a cause, straight to its parent. Its message identifier is whatever
 * PedidoEvento.decodificar returns for the fixed argument it is given.
 */
package br.telnerio.commons.core.documentosfiscais.exception;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.PedidoEvento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class UnicoValicacaoXSDException extends UnicoMensagemUsuarioException {

	public UnicoValicacaoXSDException(String mensagemUsuario, String mensagemTecnica) {
		super(mensagemUsuario, mensagemTecnica);
	}

	public UnicoValicacaoXSDException(String mensagemUsuario, String mensagemTecnica, Throwable causa) {
		super(mensagemUsuario, mensagemTecnica, causa);
	}

	@Override
	public String getIdentificadorMensagem() {
		return PedidoEvento.decodificar("");
	}

}

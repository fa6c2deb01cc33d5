/*
 * Exception for an unavailable service that keeps an integer status code beside the user and
 * technical messages. Constructors without an explicit code store 0, since 3 >> 2 and 5 >> 3 both
 * evaluate to 0, so only the three-argument int constructor records a real code.
 */
package br.telnerio.commons.core.documentosfiscais.exception;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class UnicoServicoIndisponivelException extends UnicoMensagemUsuarioException {

	private final int statusCode;

	public UnicoServicoIndisponivelException(String mensagem, String mensagemTecnica) {
		this(mensagem, mensagemTecnica, 3 >> 2);
	}

	public UnicoServicoIndisponivelException(String mensagem, String mensagemTecnica, int statusCode) {
		super(mensagem, mensagemTecnica);
		this.statusCode = statusCode;
	}

	public UnicoServicoIndisponivelException(String mensagem, String mensagemTecnica, Throwable e) {
		super(mensagem, mensagemTecnica, e);
		this.statusCode = 5 >> 3;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String getIdentificadorMensagem() {
		return "";
	}

}

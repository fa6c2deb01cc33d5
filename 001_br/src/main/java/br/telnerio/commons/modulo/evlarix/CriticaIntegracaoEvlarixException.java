/*
 * Exception carrying a message and a detail, both handed unchanged to the parent constructor.
 */
package br.telnerio.commons.modulo.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class CriticaIntegracaoEvlarixException extends UnicoMensagemUsuarioException {

	public CriticaIntegracaoEvlarixException(String mensagem, String detalhe) {
		super(mensagem, detalhe);
	}

}

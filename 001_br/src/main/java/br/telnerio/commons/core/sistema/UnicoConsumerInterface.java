package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * A task without result that may refuse with a message to the user.
 */
@FunctionalInterface
public interface UnicoConsumerInterface {

	void consumir() throws UnicoMensagemUsuarioException;
}

package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * A task with a result that may refuse with a message to the user.
 */
@FunctionalInterface
public interface UnicoConsumerRetInterface<T> {

	T consumir() throws UnicoMensagemUsuarioException;
}

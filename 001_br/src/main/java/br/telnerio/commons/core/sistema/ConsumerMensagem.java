package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Receives the progress messages of a long task (to show them to the user or write them to a log).
 */
@FunctionalInterface
public interface ConsumerMensagem<T> {

	void accept(T mensagem) throws UnicoMensagemUsuarioException;
}

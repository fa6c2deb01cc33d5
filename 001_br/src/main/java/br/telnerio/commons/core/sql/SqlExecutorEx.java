package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Runs an action on the current line of a query; the action may stop the query with a message to the user.
 */
@FunctionalInterface
public interface SqlExecutorEx {

	void executar(Sql sql) throws UnicoMensagemUsuarioException;
}

/*
 * Column listener with an empty default beforeAction, so a lambda supplies only the remaining
 * abstract method.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

@FunctionalInterface
public interface AfterActionColunaListener extends ColunaListener {

	@Override
	default void beforeAction(final Coluna coluna, final int tipoOperacao) throws UnicoMensagemUsuarioException {
		// nada
	}

}

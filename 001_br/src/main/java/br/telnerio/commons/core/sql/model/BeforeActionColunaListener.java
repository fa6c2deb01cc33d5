/*
 * Column listener with an empty default afterAction, so a lambda supplies only the remaining
 * abstract method.
 */
package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

@FunctionalInterface
public interface BeforeActionColunaListener extends ColunaListener {

	@Override
	default void afterAction(final Coluna coluna, final int tipoOperacao) throws UnicoMensagemUsuarioException {
		// nada
	}

}

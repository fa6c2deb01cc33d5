package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Called around the creation (ColunaAdapter.CREATE) or change (ColunaAdapter.UPDATE) of a column
 * in the database.
 */
public interface ColunaListener {

	void beforeAction(Coluna coluna, int tipoOperacao) throws UnicoMensagemUsuarioException;

	void afterAction(Coluna coluna, int tipoOperacao) throws UnicoMensagemUsuarioException;
}

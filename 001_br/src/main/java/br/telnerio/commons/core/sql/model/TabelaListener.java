package br.telnerio.commons.core.sql.model;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Called around the creation and the change of a table in the database.
 */
public interface TabelaListener {

	void beforeAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException;

	void afterAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException;

	void beforeUpdateAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException;

	void afterUpdateAction(Tabela tabela, int tipoManipulacao) throws UnicoMensagemUsuarioException;
}

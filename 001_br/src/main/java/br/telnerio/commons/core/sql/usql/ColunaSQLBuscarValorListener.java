package br.telnerio.commons.core.sql.usql;

import br.telnerio.commons.core.sql.model.RegistroGrid;

/**
 * Computes the value a grid column shows for a record.
 */
public interface ColunaSQLBuscarValorListener<E> {

	E getValor(RegistroGrid registroGrid);
}

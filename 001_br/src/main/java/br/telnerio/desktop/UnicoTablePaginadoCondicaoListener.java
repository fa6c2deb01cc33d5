/*
 * Callback that supplies an extra Condicao for a paged table's query; adicionarReferencia defaults
 * to null.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Referencia;

public interface UnicoTablePaginadoCondicaoListener {
	public Condicao adicionarCondicao();
	default public Referencia adicionarReferencia(){ return null; }
}

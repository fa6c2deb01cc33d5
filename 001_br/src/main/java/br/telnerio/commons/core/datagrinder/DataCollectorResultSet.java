/*
 * Runs the given query at once in the constructor and exposes its rows through the inherited
 * sqlBuffer, with no temporary table.
 */
package br.telnerio.commons.core.datagrinder;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.USelect;

public class DataCollectorResultSet<E> extends DataCollector<E> {

	public DataCollectorResultSet(Class<E> clazz, USelect registros) throws UnicoMensagemUsuarioException {
		super(clazz);
		this.sqlBuffer = new Sql(registros);
		this.sqlBuffer.executaQuery();
	}
}

/*
 * Gives Task entities an AbstractDAO subclass whose getObjeto override only delegates to the
 * inherited one, leaving its results unchanged.
 */
package br.telnerio.commons.domain.dao.batch;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.batch.Task;

public class TaskDAO extends AbstractDAO<Task> {

	@Override
	public Task getObjeto(Sql sql) {
		return super.getObjeto(sql);
	}
	
}

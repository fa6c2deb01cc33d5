package br.telnerio.commons.core.sql;

/**
 * Runs an action on the current line of a query.
 */
@FunctionalInterface
public interface SqlExecutor {

	void executar(Sql sql);
}

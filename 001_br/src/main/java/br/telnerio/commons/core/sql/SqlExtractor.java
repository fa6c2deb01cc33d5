package br.telnerio.commons.core.sql;

/**
 * Turns the current line of a query into a value.
 */
@FunctionalInterface
public interface SqlExtractor<T> {

	T extrair(Sql sql);
}

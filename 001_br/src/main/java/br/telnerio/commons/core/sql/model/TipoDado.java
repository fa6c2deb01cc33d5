package br.telnerio.commons.core.sql.model;

/**
 * Type of a column: a base database type or a domain built on one.
 */
public interface TipoDado {
}

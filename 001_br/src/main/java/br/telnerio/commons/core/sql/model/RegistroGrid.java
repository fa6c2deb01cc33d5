package br.telnerio.commons.core.sql.model;

/**
 * A record shown as a line of a grid.
 */
public interface RegistroGrid {
}

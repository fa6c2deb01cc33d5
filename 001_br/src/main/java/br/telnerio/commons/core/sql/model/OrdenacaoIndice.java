package br.telnerio.commons.core.sql.model;

/**
 * Sort order of a column inside an index.
 */
public enum OrdenacaoIndice {
	ASCENDENTE,
	DESCENDENTE
}

package br.telnerio.commons.core.impressao;

/**
 * Line spacing of a matrix printer, in fractions of an inch.
 */
public enum Espacamento {
	UM_SEXTO,
	UM_OITAVO
}

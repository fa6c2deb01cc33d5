package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Alignment of a line printed on a non-fiscal printer.
 */
public enum Orientacao {
	ESQUERDA,
	CENTRALIZADA,
	DIREITA
}

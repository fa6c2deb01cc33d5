package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Text effects of a non-fiscal printer.
 */
public enum Efeito {
	NORMAL,
	NEGRITO,
	SUBLINHADO,
	ITALICO
}

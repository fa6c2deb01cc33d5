package br.telnerio.commons.core.periferico.balanca;

/**
 * Parity of the serial port of a scale.
 */
public enum Parity {
	NONE,
	ODD,
	EVEN,
	MARK,
	SPACE
}

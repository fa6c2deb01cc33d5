package br.telnerio.commons.core.periferico.balanca;

/**
 * Stop bits of the serial port of a scale.
 */
public enum StopBit {
	ONE,
	ONE5,
	TWO
}

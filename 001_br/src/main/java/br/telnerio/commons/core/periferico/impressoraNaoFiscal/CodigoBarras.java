package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Barcode symbologies a non-fiscal printer prints.
 */
public enum CodigoBarras {
	EAN13,
	EAN8,
	UPCA,
	UPCE,
	CODE39,
	CODE128
}

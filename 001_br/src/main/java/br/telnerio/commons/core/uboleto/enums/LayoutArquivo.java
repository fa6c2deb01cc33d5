package br.telnerio.commons.core.uboleto.enums;

/**
 * FEBRABAN layouts of remittance and return files.
 */
public enum LayoutArquivo {
	CNAB240,
	CNAB400
}

package br.telnerio.commons.core.uboleto.enums;

/**
 * Currency of a bank slip, with its code in the bank files.
 */
public enum Moeda {

	REAL("9");

	private final String codigo;

	private Moeda(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return codigo;
	}
}

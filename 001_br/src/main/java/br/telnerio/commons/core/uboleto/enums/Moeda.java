package br.telnerio.commons.core.uboleto.enums;

/**
 * Currency of a bank slip, with its code in the bank files and the symbol printed on the slip.
 */
public enum Moeda {

	REAL("9", "R$");

	private final String codigo;
	private final String sigla;

	private Moeda(String codigo, String sigla) {
		this.codigo = codigo;
		this.sigla = sigla;
	}

	public String getSigla() {
		return sigla;
	}

	public String getCodigo() {
		return codigo;
	}
}

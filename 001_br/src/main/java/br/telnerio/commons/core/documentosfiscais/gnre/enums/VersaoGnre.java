/*
 * Names the two GNRE layout versions; each descricao equals its constant name, V1 or V2.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

/**
 * Versions of the GNRE layout.
 */
public enum VersaoGnre {

	V1("V1"),
	V2("V2");

	private final String descricao;

	private VersaoGnre(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}

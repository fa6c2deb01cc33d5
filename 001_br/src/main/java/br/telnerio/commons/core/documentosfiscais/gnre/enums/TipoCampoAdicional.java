/*
 * Gives the value kind of an additional GNRE field a one-letter string id; toString returns the
 * description.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Tipo do valor de um campo adicional da GNRE.
 */
public enum TipoCampoAdicional implements AbstractEnum<String> {

	/**
	 * The ids T, N and D are Strings, so AbstractEnum is typed to String here.
	 */
	TEXTO("T", "Texto"),
	NUMERICO("N", "Numerico"),
	DATA("D", "Data");

	private final String id;
	private final String descricao;

	private TipoCampoAdicional(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

/*
 * Lists three natures a DRE group can have, pairing each constant with an Integer id that getById
 * matches and a text that toString returns for display.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum NaturezaGrupoDRE implements AbstractEnum<Integer> {

	IGUAL(1, "Igual"),
	MENOS(2, "Menos"),
	MAIS_MENOS(3, "Mais Menos");

	private final Integer id;
	private final String descricao;

	NaturezaGrupoDRE(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getDescricao() {
		return descricao;
	}

	/**
	 * Returns null for a null or unmatched id, for example getById(4).
	 */
	public static NaturezaGrupoDRE getById(Integer id) {
		for (NaturezaGrupoDRE valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

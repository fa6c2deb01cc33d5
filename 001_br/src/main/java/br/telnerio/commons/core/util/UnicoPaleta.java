package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Choices of the system palette preference (951): which tone of each {@link UnicoPaletaCor} the screens use.
 */
public enum UnicoPaleta implements AbstractEnum<Integer> {

	SUAVE(0, "Suave"),
	VIBRANTE(1, "Vibrante");

	private final Integer id;
	private final String descricao;

	UnicoPaleta(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

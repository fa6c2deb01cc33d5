/*
 * Three record kinds with Integer ids 1 to 3, whose labels repeat the constant names with spaces.
 * getById scans them linearly and returns null for a null or unknown id, and toString shows the
 * label.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRegistroSped implements AbstractEnum<Integer> {

	M211_M611(1, "M211 M611"),
	F700(2, "F700"),
	E250(3, "E250");

	private final Integer id;
	private final String descricao;

	TipoRegistroSped(Integer id, String descricao) {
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

	public static TipoRegistroSped getById(Integer id) {
		for (TipoRegistroSped valor : values()) {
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

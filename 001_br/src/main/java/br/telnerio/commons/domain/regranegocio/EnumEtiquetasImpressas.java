/*
 * A three-way choice (no, yes, all) where each constant carries a numeric id from 1 to 3 and the
 * text shown to the user, which toString also returns.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnumEtiquetasImpressas implements AbstractEnum<Integer> {

	NAO(1, "Nao"),
	SIM(2, "Sim"),
	TODAS(3, "Todas");

	private final Integer id;
	private final String descricao;

	EnumEtiquetasImpressas(Integer id, String descricao) {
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
	 * Scans the constants in order. An id that matches none of them, or a null id, gives null.
	 */
	public static EnumEtiquetasImpressas getById(Integer id) {
		for (EnumEtiquetasImpressas valor : values()) {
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

/*
 * Serving option with a single constant, NAO_SE_APLICA with id 1, exposed through the id and
 * description getters of AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Serve implements AbstractEnum<Integer> {

	NAO_SE_APLICA(1, "Nao Se Aplica");

	private final Integer id;
	private final String descricao;

	Serve(Integer id, String descricao) {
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
	 * Only id 1 resolves; anything else, including null, gives null.
	 */
	public static Serve getById(Integer id) {
		for (Serve valor : values()) {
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

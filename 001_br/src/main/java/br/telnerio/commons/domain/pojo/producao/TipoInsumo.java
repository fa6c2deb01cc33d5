/*
 * Enumerates input kinds with an Integer id and display text; INSUMO, with id 1, is the only
 * constant.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoInsumo implements AbstractEnum<Integer> {

	INSUMO(1, "Insumo");

	private final Integer id;
	private final String descricao;

	TipoInsumo(Integer id, String descricao) {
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
	 * Linear scan over values(); getById(1) returns INSUMO, while any other id, null included,
	 * returns null.
	 */
	public static TipoInsumo getById(Integer id) {
		for (TipoInsumo valor : values()) {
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

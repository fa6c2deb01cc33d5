/*
 * Three NSU query kinds, each with a fixed Integer id and display text. getById maps a stored id
 * back to its constant, and toString prints the text, e.g. "Nsu Cte" for NSU_CTE.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoGestaoNfeConsulta implements AbstractEnum<Integer> {

	NSU(1, "Nsu"),
	NSU_CTE(2, "Nsu Cte"),
	NSU_NFSE(3, "Nsu Nfse");

	private final Integer id;
	private final String descricao;

	TipoGestaoNfeConsulta(Integer id, String descricao) {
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
	 * Walks values() in order. An id outside 1 to 3, or null, returns null, so callers must check
	 * the result.
	 */
	public static TipoGestaoNfeConsulta getById(Integer id) {
		for (TipoGestaoNfeConsulta valor : values()) {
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

/*
 * Gives a case two states, ABERTO with id 1 and ENCERRADO with id 2.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCaso implements AbstractEnum<Integer> {

	ABERTO(1, "Aberto"),
	ENCERRADO(2, "Encerrado");

	private final Integer id;
	private final String descricao;

	StatusCaso(Integer id, String descricao) {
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
	 * Returns ABERTO for 1 and ENCERRADO for 2; any other Integer or null yields null, so callers
	 * must handle a missing status.
	 */
	public static StatusCaso getById(Integer id) {
		for (StatusCaso valor : values()) {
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

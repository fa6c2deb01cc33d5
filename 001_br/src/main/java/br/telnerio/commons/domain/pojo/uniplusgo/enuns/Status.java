/*
 * Availability status holding one constant, DISPONIVEL with id 1, plus id lookup and a toString
 * that returns the description.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Status implements AbstractEnum<Integer> {

	DISPONIVEL(1, "Disponivel");

	private final Integer id;
	private final String descricao;

	Status(Integer id, String descricao) {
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
	 * Any id but 1, or null, returns null instead of throwing.
	 */
	public static Status getById(Integer id) {
		for (Status valor : values()) {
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

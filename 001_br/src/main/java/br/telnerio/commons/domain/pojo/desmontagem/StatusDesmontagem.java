/*
 * Lists the two states of a disassembly, each with a numeric id and the display text that toString
 * returns.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusDesmontagem implements AbstractEnum<Integer> {

	NF_GERADA(1, "Nf Gerada"),
	ABERTO(2, "Aberto");

	private final Integer id;
	private final String descricao;

	StatusDesmontagem(Integer id, String descricao) {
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
	 * Searches the constants one by one for the id; returns null when none matches, including for
	 * a null id.
	 */
	public static StatusDesmontagem getById(Integer id) {
		for (StatusDesmontagem valor : values()) {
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

/*
 * Lists the two ways a disassembly can be generated, each with a numeric id and a display text
 * that toString also returns.
 */
package br.telnerio.commons.domain.pojo.desmontagem;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaGeracaoDesmontagem implements AbstractEnum<Integer> {

	VENDAS(1, "Vendas"),
	ESTIMATIVA(2, "Estimativa");

	private final Integer id;
	private final String descricao;

	FormaGeracaoDesmontagem(Integer id, String descricao) {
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
	 * Scans every constant for an equal id; an unknown or null id gives null.
	 */
	public static FormaGeracaoDesmontagem getById(Integer id) {
		for (FormaGeracaoDesmontagem valor : values()) {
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

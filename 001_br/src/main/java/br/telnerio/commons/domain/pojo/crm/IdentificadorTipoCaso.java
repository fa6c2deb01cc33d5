/*
 * Names three case kinds, RECADO, ATENDIMENTO and TAREFA, with Integer ids 1, 2 and 3 and display
 * texts that toString returns.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IdentificadorTipoCaso implements AbstractEnum<Integer> {

	RECADO(1, "Recado"),
	ATENDIMENTO(2, "Atendimento"),
	TAREFA(3, "Tarefa");

	private final Integer id;
	private final String descricao;

	IdentificadorTipoCaso(Integer id, String descricao) {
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
	 * Scans values() in declaration order; getById(3) gives TAREFA, and an unknown or null id
	 * gives null.
	 */
	public static IdentificadorTipoCaso getById(Integer id) {
		for (IdentificadorTipoCaso valor : values()) {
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

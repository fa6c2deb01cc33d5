/*
 * Five route scheduling kinds, ids 1 to 5, with lookup by id and display text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRoteiroVenda implements AbstractEnum<Integer> {

	DATA(1, "Data"),
	SEMANAL(2, "Semanal"),
	QUINZENAL(3, "Quinzenal"),
	MENSAL(4, "Mensal"),
	MENSAL_SEM_DIA(5, "Mensal Sem Dia");

	private final Integer id;
	private final String descricao;

	TipoRoteiroVenda(Integer id, String descricao) {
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
	 * Compares with equals; getById(5) is MENSAL_SEM_DIA, and 0, 6 or null give null.
	 */
	public static TipoRoteiroVenda getById(Integer id) {
		for (TipoRoteiroVenda valor : values()) {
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

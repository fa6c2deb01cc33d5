/*
 * Item states with integer codes 1 to 5 and display text, looked up by code through getById; no
 * transition rules are defined here.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusContratoVendaItem implements AbstractEnum<Integer> {

	NORMAL(1, "Normal"),
	DEGUSTACAO(2, "Degustacao"),
	DEGUSTACAO_ENCERRADA(3, "Degustacao Encerrada"),
	EXCLUIDO(4, "Excluido"),
	CANCELADO(5, "Cancelado");

	private final Integer id;
	private final String descricao;

	StatusContratoVendaItem(Integer id, String descricao) {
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
	 * Returns null for a null or unmatched code, so callers must handle a missing state; for
	 * example, getById(6) gives null.
	 */
	public static StatusContratoVendaItem getById(Integer id) {
		for (StatusContratoVendaItem valor : values()) {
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

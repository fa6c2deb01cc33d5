/*
 * Five fixed entries pair an Integer id from 1 to 5 with a display text, and the AbstractEnum
 * contract exposes both.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum HistoricoBaixaPedido implements AbstractEnum<Integer> {

	CANCELAMENTO_NOTA_SAIDA(1, "Cancelamento Nota Saida"),
	CANCELAMENTO_NOTA_ENTRADA(2, "Cancelamento Nota Entrada"),
	CANCELAMENTO_PEDIDO(3, "Cancelamento Pedido"),
	NOTA_ENTRADA(4, "Nota Entrada"),
	NOTA_SAIDA(5, "Nota Saida");

	private final Integer id;
	private final String descricao;

	HistoricoBaixaPedido(Integer id, String descricao) {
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
	 * Scans values() in order, so getById(3) returns CANCELAMENTO_PEDIDO, while 6 or null matches
	 * no entry and returns null.
	 */
	public static HistoricoBaixaPedido getById(Integer id) {
		for (HistoricoBaixaPedido valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the text rather than the constant name, so valueOf cannot parse this output back.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

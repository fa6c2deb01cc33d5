/*
 * Three queue states for an order, PENDENTE, ACEITO and RECUSADO with ids 1 to 3, each paired with
 * a display text and resolvable from its id.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFilaPedidoGoWeb implements AbstractEnum<Integer> {

	PENDENTE(1, "Pendente"),
	ACEITO(2, "Aceito"),
	RECUSADO(3, "Recusado");

	private final Integer id;
	private final String descricao;

	StatusFilaPedidoGoWeb(Integer id, String descricao) {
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
	 * Unknown or null ids return null, so a stored 4 maps to no state.
	 */
	public static StatusFilaPedidoGoWeb getById(Integer id) {
		for (StatusFilaPedidoGoWeb valor : values()) {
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

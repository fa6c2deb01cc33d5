/*
 * Lists four negotiation statuses, and its isPode methods decide which actions each status allows
 * by comparing this with one constant. Changing, deleting and authorizing need ABERTO, confirming
 * needs AUTORIZADO, and reversing needs CONFIRMADO; the enum itself never moves between statuses.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusNegociacaoFinanceiro implements AbstractEnum<Integer> {

	ABERTO(1, "Aberto"),
	AUTORIZADO(2, "Autorizado"),
	CONFIRMADO(3, "Confirmado"),
	ESTORNADO(4, "Estornado");

	private final Integer id;
	private final String descricao;

	StatusNegociacaoFinanceiro(Integer id, String descricao) {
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

	/** A negociacao so se altera, exclui e autoriza enquanto aberta. */
	public boolean isPodeAlterar() {
		return this == ABERTO;
	}

	public boolean isPodeExcluir() {
		return this == ABERTO;
	}

	public boolean isPodeAutorizar() {
		return this == ABERTO;
	}

	/** Confirma-se a negociacao autorizada; estorna-se a confirmada. */
	public boolean isPodeConfirmar() {
		return this == AUTORIZADO;
	}

	public boolean isPodeEstornar() {
		return this == CONFIRMADO;
	}

	/**
	 * Printing is blocked only for ESTORNADO, so ABERTO, AUTORIZADO and CONFIRMADO all return
	 * true.
	 */
	public boolean isPodeImprimir() {
		return this != ESTORNADO;
	}

	/**
	 * Returns null for any id outside 1 to 4, and for null.
	 */
	public static StatusNegociacaoFinanceiro getById(Integer id) {
		for (StatusNegociacaoFinanceiro valor : values()) {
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

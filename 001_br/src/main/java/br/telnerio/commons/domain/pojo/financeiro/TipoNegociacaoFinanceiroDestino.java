package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoNegociacaoFinanceiroDestino implements AbstractEnum<Integer> {

	OUTROS(1, "Outros"),
	PARCELAMENTO(2, "Parcelamento");

	private final Integer id;
	private final String descricao;

	TipoNegociacaoFinanceiroDestino(Integer id, String descricao) {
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

	public static TipoNegociacaoFinanceiroDestino getById(Integer id) {
		for (TipoNegociacaoFinanceiroDestino valor : values()) {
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

package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ColunaValorFinanceiroLancamento implements AbstractEnum<Integer> {

	VALOR_DESCONTO(1, "Valor Desconto");

	private final Integer id;
	private final String descricao;

	ColunaValorFinanceiroLancamento(Integer id, String descricao) {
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

	public static ColunaValorFinanceiroLancamento getById(Integer id) {
		for (ColunaValorFinanceiroLancamento valor : values()) {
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

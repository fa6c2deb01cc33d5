package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMovimentoContabil implements AbstractEnum<Integer> {

	CREDITO(1, "Credito"),
	DEBITO(2, "Debito");

	private final Integer id;
	private final String descricao;

	TipoMovimentoContabil(Integer id, String descricao) {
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

	public static TipoMovimentoContabil getById(Integer id) {
		for (TipoMovimentoContabil valor : values()) {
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

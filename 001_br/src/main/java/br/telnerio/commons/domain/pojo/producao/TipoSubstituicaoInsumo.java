/*
 * Maps the three input substitution kinds to Integer ids 1 to 3 and display text, with a lookup by
 * id.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSubstituicaoInsumo implements AbstractEnum<Integer> {

	SEM_SUBSTITUICAO(1, "Sem Substituicao"),
	SUBSTITUICAO_INSUMO(2, "Substituicao Insumo"),
	QUANTIDADE_ALTERADA_INSUMO(3, "Quantidade Alterada Insumo");

	private final Integer id;
	private final String descricao;

	TipoSubstituicaoInsumo(Integer id, String descricao) {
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
	 * Scans the constants in declaration order; getById(3) yields QUANTIDADE_ALTERADA_INSUMO,
	 * while 4 or null yields null rather than an exception.
	 */
	public static TipoSubstituicaoInsumo getById(Integer id) {
		for (TipoSubstituicaoInsumo valor : values()) {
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

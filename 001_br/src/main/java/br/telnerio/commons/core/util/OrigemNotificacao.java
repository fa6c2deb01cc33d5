package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * De onde partiu uma notificacao de pos-venda: do PDV ou da retaguarda.
 */
public enum OrigemNotificacao implements AbstractEnum<Integer> {

	PDV(0, "PDV"),
	RETAGUARDA(1, "Retaguarda");

	private final Integer id;
	private final String descricao;

	OrigemNotificacao(Integer id, String descricao) {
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
}

/*
 * Each constant pairs a numeric id with a display label, both returned unchanged by getId and
 * getDescricao; the one constant has id 0, so a further platform needs a distinct id.
 */
package br.telnerio.commons.modulo.integracao.cotacaocompras;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Plataformas de cotação de compras integradas.
 */
public enum TipoIntegracaoCotacaoCompras implements AbstractEnum<Integer> {

	CLUB_COTACAO(0, "Club Cotação");

	private final Integer id;
	private final String descricao;

	TipoIntegracaoCotacaoCompras(Integer id, String descricao) {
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

/*
 * Defines a two-value status enum in which each constant carries its own numeric id and display
 * description, exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Situação devolvida pelo serviço para cada produto consultado ou carregado.
 */
public enum StatusESS implements AbstractEnum<Integer> {

	/**
	 * The ids happen to equal the ordinals, since ERRO comes first with 0, but getId returns the
	 * explicit value, so reordering the constants would not change the ids.
	 */
	ERRO(0, "Erro"),
	SUCESSO(1, "Sucesso");

	private final Integer id;
	private final String descricao;

	StatusESS(Integer id, String descricao) {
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

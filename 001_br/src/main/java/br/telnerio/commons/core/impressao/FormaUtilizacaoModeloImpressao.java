/*
 * Uses of a print model: printing, email or both, with ids 1, 2 and 3 exposed through
 * AbstractEnum. IMPRESSAO_EMAIL is a constant of its own, not a combination of the other two.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * What a print model is used for: printing
 */
public enum FormaUtilizacaoModeloImpressao implements AbstractEnum<Integer> {

	IMPRESSAO(1, "Impressao"),
	EMAIL(2, "Email"),
	IMPRESSAO_EMAIL(3, "Impressao email");

	private final Integer id;
	private final String descricao;

	private FormaUtilizacaoModeloImpressao(Integer id, String descricao) {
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

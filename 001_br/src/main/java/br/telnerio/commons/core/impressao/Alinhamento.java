/*
 * Alignment options for a print-model field. Each is exposed through AbstractEnum as an integer id
 * from 1 to 3 with a Portuguese display label, and getId returns that id, not the ordinal.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Alignment of a field of a print model
 */
public enum Alinhamento implements AbstractEnum<Integer> {

	ESQUERDO(1, "Esquerdo"),
	CENTRO(2, "Centro"),
	DIREITO(3, "Direito");

	private final Integer id;
	private final String descricao;

	private Alinhamento(Integer id, String descricao) {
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

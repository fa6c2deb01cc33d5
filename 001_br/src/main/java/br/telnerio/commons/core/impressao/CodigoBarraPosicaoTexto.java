/*
 * Two positions for the readable text of a bar code, above or below the bars. Each is exposed
 * through AbstractEnum with id 1 or 2 and a Portuguese label.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Where the text of a label's bar code is printed
 */
public enum CodigoBarraPosicaoTexto implements AbstractEnum<Integer> {

	TOP(1, "Acima"),
	BOTTOM(2, "Abaixo");

	private final Integer id;
	private final String descricao;

	private CodigoBarraPosicaoTexto(Integer id, String descricao) {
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

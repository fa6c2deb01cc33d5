/*
 * MF-e equipment models with Integer ids 1 to 4, exposed through AbstractEnum. OUTROS (id 1)
 * covers any model not listed.
 */
package br.telnerio.commons.core.periferico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Models of MF-e fiscal equipment.
 */
public enum ModeloMFE implements AbstractEnum<Integer> {

	OUTROS(1, "Outros"),
	ELGIN(2, "Elgin"),
	GERTEC(3, "Gertec"),
	TANCA(4, "Tanca");

	private final Integer id;
	private final String descricao;

	private ModeloMFE(Integer id, String descricao) {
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

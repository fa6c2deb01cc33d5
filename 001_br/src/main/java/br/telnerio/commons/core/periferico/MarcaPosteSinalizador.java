/*
 * Brands of the checkout signal post, using the AbstractEnum id/description pair with Integer ids
 * 1 to 4. No lookup by id is declared here.
 */
package br.telnerio.commons.core.periferico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Brands of the checkout signal post (tower light).
 */
public enum MarcaPosteSinalizador implements AbstractEnum<Integer> {

	/**
	 * Disabled takes id 1, not 0, so code that maps stored ids must not treat 0 as disabled for
	 * this enum.
	 */
	DESABILITADO(1, "Desabilitado"),
	ELGIN(2, "Elgin"),
	LAURENTI(3, "Laurenti"),
	VIDEOSOFT(4, "Videosoft");

	private final Integer id;
	private final String descricao;

	private MarcaPosteSinalizador(Integer id, String descricao) {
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

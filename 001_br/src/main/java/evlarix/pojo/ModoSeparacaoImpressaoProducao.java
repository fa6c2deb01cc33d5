/*
 * Three ways to split production printing, with ids 0 to 2: NAO_SEPARAR, SEPARAR_POR_ITEM and
 * SEPARAR_POR_QUANTIDADE. getId returns the constructor id, not the ordinal, and toString returns
 * the description.
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoSeparacaoImpressaoProducao implements AbstractEnum<Integer> {

	NAO_SEPARAR(0, "Não separar"),
	SEPARAR_POR_ITEM(1, "Separar por item"),
	SEPARAR_POR_QUANTIDADE(2, "Separar por quantidade");

	private final Integer id;
	private final String descricao;

	ModoSeparacaoImpressaoProducao(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

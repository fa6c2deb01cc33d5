/*
 * Two modes, LEGADO with id 0 and PRODUTO_COMO_OPCIONAL with id 1. Ids are fixed in the
 * constructor, so reordering the constants changes ordinal() but not getId().
 */
package evlarix.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoOpcional implements AbstractEnum<Integer> {

	LEGADO(0, "Legado"),
	PRODUTO_COMO_OPCIONAL(1, "Produto como opcional");

	private final Integer id;
	private final String descricao;

	ModoOpcional(Integer id, String descricao) {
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

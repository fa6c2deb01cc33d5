/*
 * Defines the POS configuration types, of which only COMUM with id 0 exists. getId, getDescricao
 * and toString expose its fields.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPdvConf implements AbstractEnum<Integer> {

	COMUM(0, "Comum");

	private final Integer id;
	private final String descricao;

	TipoPdvConf(Integer id, String descricao) {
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

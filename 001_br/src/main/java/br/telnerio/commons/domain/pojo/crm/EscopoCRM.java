package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EscopoCRM implements AbstractEnum<Integer> {

	MEUS_CASOS(1, "Meus Casos"),
	CASOS_SETOR(2, "Casos Setor"),
	TODOS_CASOS(3, "Todos Casos");

	private final Integer id;
	private final String descricao;

	EscopoCRM(Integer id, String descricao) {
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

	/**
	 * Returns CASOS_SETOR for 2; a null id or any id outside 1 to 3 gives null.
	 */
	public static EscopoCRM getById(Integer id) {
		for (EscopoCRM valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return descricao;
	}
}

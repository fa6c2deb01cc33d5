package br.telnerio.commons.core.util;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.util.Objects;

/**
 * Whether a filial is inactive: by the user's choice or because its licence ended.
 */
public enum InativoFilial implements AbstractEnum<Integer> {

	NAO(0, "Não"),
	SIM(1, "Sim"),
	INATIVO_POR_LICENCA(2, "Inativo por licença");

	private final Integer id;
	private final String descricao;

	private InativoFilial(Integer id, String descricao) {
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
	 * A missing filial counts as inactive.
	 */
	public static boolean isFilialInativa(Filial filial) {
		return filial == null || !String.valueOf(NAO.getId()).equals(Objects.toString(filial.getInativo(), String.valueOf(NAO.getId())));
	}
}

/*
 * Fixed set of six tax kinds, each with an Integer id and a label. The ids follow a different
 * order from TipoImposto (PIS is 1 here, IPI is 1 there), so ids must not be passed between the
 * two enums.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoImpostoApuracaoRelatorio implements AbstractEnum<Integer> {

	PIS(1, "Pis"),
	COFINS(2, "Cofins"),
	IPI(3, "Ipi"),
	ICMS(4, "Icms"),
	ICMS_ST(5, "Icms St"),
	OUTROS(6, "Outros");

	private final Integer id;
	private final String descricao;

	TipoImpostoApuracaoRelatorio(Integer id, String descricao) {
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
	 * Linear search; a null or unknown id yields null.
	 */
	public static TipoImpostoApuracaoRelatorio getById(Integer id) {
		for (TipoImpostoApuracaoRelatorio valor : values()) {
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

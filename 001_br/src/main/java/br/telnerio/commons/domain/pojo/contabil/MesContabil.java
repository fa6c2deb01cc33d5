/*
 * Enumerates the twelve months with Integer ids, starting at DEZEMBRO as 1 and ending at NOVEMBRO
 * as 12.
 */
package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MesContabil implements AbstractEnum<Integer> {

	DEZEMBRO(1, "Dezembro"),
	JANEIRO(2, "Janeiro"),
	FEVEREIRO(3, "Fevereiro"),
	MARCO(4, "Marco"),
	ABRIL(5, "Abril"),
	MAIO(6, "Maio"),
	JUNHO(7, "Junho"),
	JULHO(8, "Julho"),
	AGOSTO(9, "Agosto"),
	SETEMBRO(10, "Setembro"),
	OUTUBRO(11, "Outubro"),
	NOVEMBRO(12, "Novembro");

	private final Integer id;
	private final String descricao;

	MesContabil(Integer id, String descricao) {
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
	 * Scans the constants in order and returns the one whose id equals the argument; getById(2)
	 * gives JANEIRO, while null or any value outside 1 to 12 gives null.
	 */
	public static MesContabil getById(Integer id) {
		for (MesContabil valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns the display text, so string concatenation shows Marco, not MARCO; name() still gives
	 * the constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

/*
 * Two transmission return kinds with fixed ids 1 and 2 and display texts. getById maps a stored id
 * back to a constant, and toString returns the text.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRetornoTransmissaoNfe implements AbstractEnum<Integer> {

	FSDA(1, "Fsda"),
	ATUALIZAR_STATUS(2, "Atualizar Status");

	private final Integer id;
	private final String descricao;

	TipoRetornoTransmissaoNfe(Integer id, String descricao) {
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
	 * An id such as 3, or null, matches no constant and returns null.
	 */
	public static TipoRetornoTransmissaoNfe getById(Integer id) {
		for (TipoRetornoTransmissaoNfe valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Because this returns the text, Enum.valueOf cannot parse printed output back; use getById
	 * with the id.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

/*
 * Contract event kinds with integer codes 1 to 6 and their display text, resolved from a stored
 * code by getById.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEventoContrato implements AbstractEnum<Integer> {

	ENCERRAMENTO(1, "Encerramento"),
	REATIVACAO(2, "Reativacao"),
	BLOQUEIO(3, "Bloqueio"),
	DESBLOQUEIO(4, "Desbloqueio"),
	PRORROGACAO(5, "Prorrogacao"),
	MIGRACAO(6, "Migracao");

	private final Integer id;
	private final String descricao;

	TipoEventoContrato(Integer id, String descricao) {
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
	 * A null or unknown code returns null rather than throwing; getById(0), for example, gives
	 * null.
	 */
	public static TipoEventoContrato getById(Integer id) {
		for (TipoEventoContrato valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	/**
	 * Returns descricao, so string concatenation and default list rendering show the description
	 * rather than the constant name.
	 */
	@Override
	public String toString() {
		return descricao;
	}
}

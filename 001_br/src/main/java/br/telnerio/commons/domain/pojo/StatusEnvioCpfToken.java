/*
 * Fixed set of three send states, each pairing a stable Integer id with display text; getById maps
 * a stored id back to its constant.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEnvioCpfToken implements AbstractEnum<Integer> {

	PENDENTE_ENVIO(1, "Pendente Envio"),
	PENDENTE_ATUALIZACAO(2, "Pendente Atualizacao"),
	ENVIADO(3, "Enviado");

	private final Integer id;
	private final String descricao;

	StatusEnvioCpfToken(Integer id, String descricao) {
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
	 * Scans values() comparing with equals, so any boxed Integer matches by value; getById(3)
	 * gives ENVIADO, while an unknown id such as 4, or null, gives null.
	 */
	public static StatusEnvioCpfToken getById(Integer id) {
		for (StatusEnvioCpfToken valor : values()) {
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

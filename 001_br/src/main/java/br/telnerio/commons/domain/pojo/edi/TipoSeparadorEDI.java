/*
 * Enumerates field separator styles for EDI layouts. FIXO, id 1, is the only one, and toString
 * returns its label.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSeparadorEDI implements AbstractEnum<Integer> {

	FIXO(1, "Fixo");

	private final Integer id;
	private final String descricao;

	TipoSeparadorEDI(Integer id, String descricao) {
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
	 * Looks up by id with a scan. Any id other than 1, including null, returns null.
	 */
	public static TipoSeparadorEDI getById(Integer id) {
		for (TipoSeparadorEDI valor : values()) {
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

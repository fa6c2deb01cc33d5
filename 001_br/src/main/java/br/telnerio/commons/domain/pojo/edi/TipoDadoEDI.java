/*
 * Enumerates the two kinds of EDI input data. Each has a numeric id and a label, which toString
 * also returns.
 */
package br.telnerio.commons.domain.pojo.edi;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDadoEDI implements AbstractEnum<Integer> {

	ARQUIVO_TEXTO(1, "Arquivo Texto"),
	RESULT_SET(2, "Result Set");

	private final Integer id;
	private final String descricao;

	TipoDadoEDI(Integer id, String descricao) {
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
	 * Scans values() in order. An unknown id, or null, matches nothing and yields null rather than
	 * an exception.
	 */
	public static TipoDadoEDI getById(Integer id) {
		for (TipoDadoEDI valor : values()) {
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

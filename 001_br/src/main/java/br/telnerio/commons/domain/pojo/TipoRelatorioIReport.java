/*
 * Three report item kinds, ids 1 to 3, with lookup by id and display text.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRelatorioIReport implements AbstractEnum<Integer> {

	RELATORIO(1, "Relatorio"),
	SUB_RELATORIO(2, "Sub Relatorio"),
	IMAGEM(3, "Imagem");

	private final Integer id;
	private final String descricao;

	TipoRelatorioIReport(Integer id, String descricao) {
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
	 * getById(2) returns SUB_RELATORIO; an id outside 1 to 3, or null, returns null.
	 */
	public static TipoRelatorioIReport getById(Integer id) {
		for (TipoRelatorioIReport valor : values()) {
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

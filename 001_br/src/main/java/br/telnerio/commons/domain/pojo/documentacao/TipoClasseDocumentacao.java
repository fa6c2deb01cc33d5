/*
 * Lists the kinds of screen class a documentation entry can refer to, each with a numeric id from
 * 1 to 6 and a display text returned by toString.
 */
package br.telnerio.commons.domain.pojo.documentacao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoClasseDocumentacao implements AbstractEnum<Integer> {

	VIEW_RELATORIO(1, "View Relatorio"),
	VIEW(2, "View"),
	WW(3, "Ww"),
	DIALOG(4, "Dialog"),
	PREFERENCIA(5, "Preferencia"),
	JANELA(6, "Janela");

	private final Integer id;
	private final String descricao;

	TipoClasseDocumentacao(Integer id, String descricao) {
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
	 * Returns the constant with an equal id, or null for a null or unknown id.
	 */
	public static TipoClasseDocumentacao getById(Integer id) {
		for (TipoClasseDocumentacao valor : values()) {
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

/*
 * Four NF-e update statuses, each pairing a fixed Integer id with a display text. getById turns a
 * stored id back into a constant, and toString returns the text, so XML prints as "Xml" while
 * name() stays "XML".
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusAtualizacaoNFe implements AbstractEnum<Integer> {

	ATUALIZADO_SUCESSO(1, "Atualizado Sucesso"),
	XML(2, "Xml"),
	JUSTIFICATIVA(3, "Justificativa"),
	CHAVE_ACESSO(4, "Chave Acesso");

	private final Integer id;
	private final String descricao;

	StatusAtualizacaoNFe(Integer id, String descricao) {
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
	 * Scans values() in order. An id with no match, such as 5 or null, returns null rather than
	 * throwing.
	 */
	public static StatusAtualizacaoNFe getById(Integer id) {
		for (StatusAtualizacaoNFe valor : values()) {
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

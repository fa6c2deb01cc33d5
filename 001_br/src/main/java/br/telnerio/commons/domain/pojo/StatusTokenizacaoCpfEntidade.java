/*
 * Four tokenization states for a single entity, ids 1 to 4, with lookup by id and display text as
 * the string form.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTokenizacaoCpfEntidade implements AbstractEnum<Integer> {

	NAO_TOKENIZADO(1, "Nao Tokenizado"),
	TOKENIZADO(2, "Tokenizado"),
	PROCESSANDO(3, "Processando"),
	CPF_INVALIDO(4, "Cpf Invalido");

	private final Integer id;
	private final String descricao;

	StatusTokenizacaoCpfEntidade(Integer id, String descricao) {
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
	 * Compares each constant's id with equals; getById(3) is PROCESSANDO, and an id outside 1 to
	 * 4, or null, returns null rather than throwing.
	 */
	public static StatusTokenizacaoCpfEntidade getById(Integer id) {
		for (StatusTokenizacaoCpfEntidade valor : values()) {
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

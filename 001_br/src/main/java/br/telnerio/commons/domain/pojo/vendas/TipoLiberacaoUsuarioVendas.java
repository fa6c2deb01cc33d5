/*
 * Two kinds of sales release with codes 1 and 2 and display text. getDescricao, toString and
 * getMensagemPrincipalLogin all return the same string.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLiberacaoUsuarioVendas implements AbstractEnum<Integer> {

	CLIENTE_COM_ATRASO(1, "Cliente Com Atraso"),
	ESTOURO_LIMITE_CREDITO(2, "Estouro Limite Credito");

	/**
	 * Final and set once by the constructor; getById compares against it with equals, not ==.
	 */
	private final Integer id;
	private final String descricao;

	TipoLiberacaoUsuarioVendas(Integer id, String descricao) {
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
	 * Linear scan; null or any code other than 1 and 2 gives null.
	 */
	public static TipoLiberacaoUsuarioVendas getById(Integer id) {
		for (TipoLiberacaoUsuarioVendas valor : values()) {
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

	/**
	 * Main message of the supervisor login asked for this kind of release: its description.
	 */
	public String getMensagemPrincipalLogin() {
		return descricao;
	}
}

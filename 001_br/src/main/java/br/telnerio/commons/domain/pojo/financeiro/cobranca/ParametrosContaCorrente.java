package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ParametrosContaCorrente implements AbstractEnum<Integer> {

	INFORMA_NUMERO_PARCELA(1, "Informa Numero Parcela"),
	SIGLA_ACEITE(2, "Sigla Aceite");

	private final Integer id;
	private final String descricao;

	ParametrosContaCorrente(Integer id, String descricao) {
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

	public static ParametrosContaCorrente getById(Integer id) {
		for (ParametrosContaCorrente valor : values()) {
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
	 * Key of the parameter in the account's parameter list: the constant name.
	 */
	public String getComando() {
		return name();
	}
}

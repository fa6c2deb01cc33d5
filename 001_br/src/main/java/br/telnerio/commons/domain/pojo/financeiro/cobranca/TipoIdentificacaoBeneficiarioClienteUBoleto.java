/*
 * Selects which name identifies the beneficiary on a boleto: NOME (1), RAZAO_SOCIAL (2) or
 * TITULAR_CONTA (3), each shown through toString as its description.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoIdentificacaoBeneficiarioClienteUBoleto implements AbstractEnum<Integer> {

	NOME(1, "Nome"),
	RAZAO_SOCIAL(2, "Razao Social"),
	TITULAR_CONTA(3, "Titular Conta");

	private final Integer id;
	private final String descricao;

	TipoIdentificacaoBeneficiarioClienteUBoleto(Integer id, String descricao) {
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
	 * Walks values() comparing ids: getById(2) returns RAZAO_SOCIAL, and null or an unknown id
	 * returns null instead of throwing.
	 */
	public static TipoIdentificacaoBeneficiarioClienteUBoleto getById(Integer id) {
		for (TipoIdentificacaoBeneficiarioClienteUBoleto valor : values()) {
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

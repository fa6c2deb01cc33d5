/*
 * Two issuing-and-distribution choices for a boleto, CLIENTE (1) and BANCO (2); toString returns
 * the description.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmissaoDistribuicaoBoleto implements AbstractEnum<Integer> {

	CLIENTE(1, "Cliente"),
	BANCO(2, "Banco");

	private final Integer id;
	private final String descricao;

	TipoEmissaoDistribuicaoBoleto(Integer id, String descricao) {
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
	 * Matches by Integer equals over values(): getById(1) is CLIENTE, while null or any other
	 * number returns null.
	 */
	public static TipoEmissaoDistribuicaoBoleto getById(Integer id) {
		for (TipoEmissaoDistribuicaoBoleto valor : values()) {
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

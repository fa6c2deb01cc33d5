/*
 * Boleto print layouts PADRAO (1), CARNE (2) and SEM_PIX (3); toString gives the description, e.g.
 * "Sem pix".
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoImpressaoUBoleto implements AbstractEnum<Integer> {

	PADRAO(1, "Padrao"),
	CARNE(2, "Carne"),
	SEM_PIX(3, "Sem pix");

	private final Integer id;
	private final String descricao;

	TipoImpressaoUBoleto(Integer id, String descricao) {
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
	 * Returns the constant with an equal id, or null for null or an unknown id such as 0.
	 */
	public static TipoImpressaoUBoleto getById(Integer id) {
		for (TipoImpressaoUBoleto valor : values()) {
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

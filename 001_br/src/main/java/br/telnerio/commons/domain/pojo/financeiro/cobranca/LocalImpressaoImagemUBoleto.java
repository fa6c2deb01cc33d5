/*
 * Two places on a printed boleto where an image can go, BENEFECIARIO (1) and DEMONSTRATIVO (2);
 * toString gives the description text.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum LocalImpressaoImagemUBoleto implements AbstractEnum<Integer> {

	BENEFECIARIO(1, "Benefeciario"),
	DEMONSTRATIVO(2, "Demonstrativo");

	private final Integer id;
	private final String descricao;

	LocalImpressaoImagemUBoleto(Integer id, String descricao) {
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
	 * Scans values() for an equal id and returns null for null or unmatched input, e.g. getById(2)
	 * gives DEMONSTRATIVO and getById(9) gives null.
	 */
	public static LocalImpressaoImagemUBoleto getById(Integer id) {
		for (LocalImpressaoImagemUBoleto valor : values()) {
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

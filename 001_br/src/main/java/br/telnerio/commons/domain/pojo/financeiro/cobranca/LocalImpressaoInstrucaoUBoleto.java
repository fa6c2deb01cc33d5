/*
 * Where instructions print on a boleto: CORPO (1), FRENTE (2) or VERSO (3); toString yields the
 * description text.
 */
package br.telnerio.commons.domain.pojo.financeiro.cobranca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum LocalImpressaoInstrucaoUBoleto implements AbstractEnum<Integer> {

	CORPO(1, "Corpo"),
	FRENTE(2, "Frente"),
	VERSO(3, "Verso");

	private final Integer id;
	private final String descricao;

	LocalImpressaoInstrucaoUBoleto(Integer id, String descricao) {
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
	 * Linear search by id: getById(3) returns VERSO, and null or any id outside 1 to 3 returns
	 * null rather than throwing.
	 */
	public static LocalImpressaoInstrucaoUBoleto getById(Integer id) {
		for (LocalImpressaoInstrucaoUBoleto valor : values()) {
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

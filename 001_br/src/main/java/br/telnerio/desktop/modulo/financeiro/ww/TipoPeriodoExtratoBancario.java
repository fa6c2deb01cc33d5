/*
 * Lists the periods the bank statement filter offers, each with a numeric id from 0 to 4 and a
 * display text.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Periodos oferecidos no filtro do extrato bancario.
 */
public enum TipoPeriodoExtratoBancario implements AbstractEnum<Integer> {

	HOJE(0, "Hoje"),
	ONTEM(1, "Ontem"),
	SEMANA(2, "Semana"),
	MES(3, "Mês"),
	PERIODO(4, "Período");

	private final Integer id;

	private final String descricao;

	TipoPeriodoExtratoBancario(Integer id, String descricao) {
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

	@Override
	public String toString() {
		return descricao;
	}
}

/*
 * Lists the seven weekdays with an Integer id and a display text, which toString also returns.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum DiaSemana implements AbstractEnum<Integer> {

	/**
	 * The ids run from DOMINGO as 1 to SABADO as 7. This matches java.util.Calendar numbering, not
	 * java.time.DayOfWeek, where Monday is 1.
	 */
	DOMINGO(1, "Domingo"),
	SEGUNDA(2, "Segunda-feira"),
	TERCA(3, "Terca-feira"),
	QUARTA(4, "Quarta-feira"),
	QUINTA(5, "Quinta-feira"),
	SEXTA(6, "Sexta-feira"),
	SABADO(7, "Sabado");

	private final Integer id;
	private final String descricao;

	DiaSemana(Integer id, String descricao) {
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

/*
 * Gives the reference periods of a processed guide, with ids 0 to 5 and display names; toString
 * returns the name.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Periodo de referencia de uma guia processada, no arquivo de resultado do lote GNRE.
 */
public enum TipoPeriodoReferencia implements AbstractEnum<Integer> {

	/**
	 * Same ids and names as CodigoPeriodoApuracao, but a separate type, so a value of one can
	 * reach the other only by mapping through the id.
	 */
	MENSAL(0, "Mensal"),
	PRIMEIRA_QUINZENA(1, "1a quinzena"),
	SEGUNDA_QUINZENA(2, "2a quinzena"),
	PRIMEIRO_DECENDIO(3, "1o decendio"),
	SEGUNDO_DECENDIO(4, "2o decendio"),
	TERCEIRO_DECENDIO(5, "3o decendio");

	private final Integer id;
	private final String descricao;

	private TipoPeriodoReferencia(Integer id, String descricao) {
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

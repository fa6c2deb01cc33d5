/*
 * Lists six actions an occurrence type can take, each with an Integer id from 1 to 6 and a display
 * text that toString returns.
 */
package br.telnerio.commons.domain.pojo.crm;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AcaoTipoOcorrencia implements AbstractEnum<Integer> {

	IMPEDIMENTO(1, "Impedimento"),
	TRANSFERENCIA(2, "Transferencia"),
	REAGENDAR(3, "Reagendar"),
	ENCERRAMENTO(4, "Encerramento"),
	INFORMACAO_ADICIONAL(5, "Informacao Adicional"),
	ABERTURA(6, "Abertura");

	private final Integer id;
	private final String descricao;

	AcaoTipoOcorrencia(Integer id, String descricao) {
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
	 * Linear scan over the constants; getById(4) gives ENCERRAMENTO, and null or any id outside 1
	 * to 6 gives null.
	 */
	public static AcaoTipoOcorrencia getById(Integer id) {
		for (AcaoTipoOcorrencia valor : values()) {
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

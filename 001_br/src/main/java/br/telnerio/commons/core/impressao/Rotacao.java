/*
 * Four rotations for a label field: normal and 90, 180 or 270 degrees, exposed through
 * AbstractEnum as ids 1 to 4. The id counts from 1 to 4 and is not the angle in the name.
 */
package br.telnerio.commons.core.impressao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Rotation of a field of a label print model
 */
public enum Rotacao implements AbstractEnum<Integer> {

	NORMAL(1, "Normal"),
	R_90(2, "R 90"),
	R_180(3, "R 180"),
	R_270(4, "R 270");

	private final Integer id;
	private final String descricao;

	private Rotacao(Integer id, String descricao) {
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
}

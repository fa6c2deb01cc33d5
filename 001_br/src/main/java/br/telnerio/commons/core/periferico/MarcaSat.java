/*
 * SAT brands, each tied to the name of the native library file the integration loads. Ids start at
 * 0 with OUTROS as the generic choice.
 */
package br.telnerio.commons.core.periferico;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Brands of SAT fiscal equipment, with the library file of each.
 */
public enum MarcaSat implements AbstractEnum<Integer> {

	/**
	 * The generic entry falls back to the plain SAT.dll name.
	 */
	OUTROS(0, "Outros", "SAT.dll"),
	BEMATECH(1, "Bematech", "BemaSAT.dll");

	private final Integer id;
	private final String descricao;
	private final String dll;

	private MarcaSat(Integer id, String descricao, String dll) {
		this.id = id;
		this.descricao = descricao;
		this.dll = dll;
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
	 * Only the file name, with no directory. Where the file is found is left to whoever loads it.
	 */
	public String getDll() {
		return dll;
	}
}

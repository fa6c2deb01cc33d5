/*
 * Scale brands with ids 0 to 5, where DESABILITADO (0) means no scale. getPorId turns a stored id
 * back into a constant. ModeloBalanca groups models by these brands.
 */
package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Brands of checkout scales; DESABILITADO when no scale is used.
 */
public enum MarcaBalanca implements AbstractEnum<Integer> {

	DESABILITADO(0, "Desabilitado"),
	TOLEDO(1, "Toledo"),
	FILIZOLA(2, "Filizola"),
	URANO(3, "Urano"),
	ELGIN(4, "Elgin"),
	DATALOGIC(5, "Datalogic");

	private final Integer id;
	private final String descricao;

	private MarcaBalanca(Integer id, String descricao) {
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
	 * Null for an unknown id.
	 */
	public static MarcaBalanca getPorId(int id) {
		for (MarcaBalanca marca : values()) {
			// The Integer field is unboxed for ==, so values are compared, not references. For
			// example, getPorId(3) returns URANO.
			if (marca.id == id) {
				return marca;
			}
		}
		// Reached for any id outside 0 to 5, so callers must handle null.
		return null;
	}
}

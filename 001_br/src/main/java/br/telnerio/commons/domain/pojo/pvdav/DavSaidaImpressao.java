/*
 * Two print outputs, each with a numeric id for storage and a display text, plus a lookup from a
 * stored id back to its constant.
 */
package br.telnerio.commons.domain.pojo.pvdav;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum DavSaidaImpressao implements AbstractEnum<Integer> {

	ECF(1, "Ecf"),
	NAO_FISCAL(2, "Nao Fiscal");

	private final Integer id;
	private final String descricao;

	DavSaidaImpressao(Integer id, String descricao) {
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
	 * An unknown or null id returns null rather than throwing, because each constant's own id is
	 * non-null.
	 */
	public static DavSaidaImpressao getById(Integer id) {
		for (DavSaidaImpressao valor : values()) {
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

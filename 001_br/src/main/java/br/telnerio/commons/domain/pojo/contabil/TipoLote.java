package br.telnerio.commons.domain.pojo.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLote implements AbstractEnum<Integer> {

	ENCERRAMENTO(1, "Encerramento");

	private final Integer id;
	private final String descricao;

	TipoLote(Integer id, String descricao) {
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

	/** Indicator of the entry in the SPED Contabil record I200 (IND_LCTO): E for closing entries, N otherwise. */
	public String getCodigoSpedContabil() {
		return this == ENCERRAMENTO ? "E" : "N";
	}

	public static TipoLote getById(Integer id) {
		for (TipoLote valor : values()) {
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

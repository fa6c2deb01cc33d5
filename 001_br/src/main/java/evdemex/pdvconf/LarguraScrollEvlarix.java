/*
 * Lists three scroll widths, each with an int id and a label that toString returns.
 */
package evdemex.pdvconf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum LarguraScrollEvlarix implements AbstractEnum<Integer> {

	PEQUENA(0, "Pequena"),
	MEDIA(1, "Média"),
	GRANDE(2, "Grande");

	private final int id;
	private final String descricao;

	LarguraScrollEvlarix(int id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Looks up by id. An unmatched id, such as -1, yields PEQUENA and never null.
	 */
	public static LarguraScrollEvlarix fromId(int id) {
		for (LarguraScrollEvlarix largura : values()) {
			if (largura.id == id) {
				return largura;
			}
		}
		return PEQUENA;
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

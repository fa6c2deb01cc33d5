/*
 * Enumerates five terminal brands, each with a fixed id and a display description; toString
 * returns the description, and getPortaPadrao chooses the listening port by brand.
 */
package evlarix.microterminal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MarcaTerminal implements AbstractEnum<Integer> {

	GERTEC(0, "Gertec"),
	WILBOR(1, "Wilbor"),
	WILLTECH(2, "Willtech"),
	BEMATECH(3, "Bematech"),
	SMAK(4, "Smak");

	private final Integer id;
	private final String descricao;

	MarcaTerminal(Integer id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	/**
	 * Porta TCP em que o servidor aguarda as conexões dos terminais da marca.
	 */
	public int getPortaPadrao() {
		// Only SMAK maps to 9000; the other four constants fall through to 1001.
		return this == SMAK ? 9000 : 1001;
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

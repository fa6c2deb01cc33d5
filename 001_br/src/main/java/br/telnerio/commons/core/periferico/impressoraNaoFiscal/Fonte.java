package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

/**
 * Font widths of a non-fiscal printer. The id indexes the printer's column counts.
 */
public enum Fonte {

	CONDENSADO(0),
	NORMAL(1),
	EXPANDIDO(2);

	private final int id;

	private Fonte(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}

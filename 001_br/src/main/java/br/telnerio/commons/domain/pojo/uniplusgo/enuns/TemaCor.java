/*
 * Sixteen theme colour roles with ids 1 to 16 and display texts; besides id lookup, isAvancado
 * splits them into seven main roles and nine advanced ones.
 */
package br.telnerio.commons.domain.pojo.uniplusgo.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TemaCor implements AbstractEnum<Integer> {

	PRIMARY(1, "Primary"),
	ON_PRIMARY(2, "On Primary"),
	START_BUTTON(3, "Start Button"),
	SECONDARY(4, "Secondary"),
	ON_SECONDARY(5, "On Secondary"),
	TERTIARY(6, "Tertiary"),
	ON_TERTIARY(7, "On Tertiary"),
	SURFACE(8, "Surface"),
	ON_SURFACE(9, "On Surface"),
	ON_SURFACE_VARIANT(10, "On Surface Variant"),
	OUTLINE(11, "Outline"),
	OUTLINE_VARIANT(12, "Outline Variant"),
	ERROR(13, "Error"),
	ON_ERROR(14, "On Error"),
	SUCCESS(15, "Success"),
	ON_SUCCESS(16, "On Success");

	private final Integer id;
	private final String descricao;

	TemaCor(Integer id, String descricao) {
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
	 * Linear scan; id 0, 17 or null returns null.
	 */
	public static TemaCor getById(Integer id) {
		for (TemaCor valor : values()) {
			if (valor.id.equals(id)) {
				return valor;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// String conversion gives the description, so ON_SURFACE_VARIANT prints On Surface
		// Variant.
		return descricao;
	}

	/**
	 * Colours past the main ones (primary, secondary, start button, surface and their text colours): the theme
	 * screen lists them only when asked for the advanced settings.
	 */
	public boolean isAvancado() {
		// The switch names only the seven main roles and sends the rest to default, so a newly
		// added constant counts as advanced unless it is listed here.
		switch (this) {
			case PRIMARY:
			case ON_PRIMARY:
			case START_BUTTON:
			case SECONDARY:
			case ON_SECONDARY:
			case SURFACE:
			case ON_SURFACE:
				return false;
			default:
				return true;
		}
	}
}

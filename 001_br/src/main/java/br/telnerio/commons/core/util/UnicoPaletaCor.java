package br.telnerio.commons.core.util;

import java.awt.Color;

/**
 * Colours of the system palette: a soft tone for backgrounds, a vibrant tone for text and marks,
 * and the soft tone in web notation.
 */
public enum UnicoPaletaCor {

	RED(new Color(255, 204, 204), new Color(204, 0, 0)),
	DARK_RED(new Color(230, 150, 150), new Color(139, 0, 0)),
	GREEN(new Color(204, 255, 204), new Color(0, 153, 0)),
	YELLOW(new Color(255, 255, 204), new Color(204, 153, 0)),
	WHITE(new Color(255, 255, 255), new Color(255, 255, 255)),
	GRAY(new Color(230, 230, 230), new Color(128, 128, 128)),
	BLUE(new Color(204, 229, 255), new Color(0, 102, 204)),
	ORANGE(new Color(255, 229, 204), new Color(255, 128, 0)),
	BLACK(new Color(0, 0, 0), new Color(0, 0, 0)),
	PURPLE(new Color(229, 204, 255), new Color(128, 0, 128)),
	GOLD(new Color(255, 240, 180), new Color(212, 175, 55));

	private final Color cor;
	private final Color vibrante;

	private UnicoPaletaCor(Color cor, Color vibrante) {
		this.cor = cor;
		this.vibrante = vibrante;
	}

	public Color getCor() {
		return cor;
	}

	public Color getVibrante() {
		return vibrante;
	}

	/**
	 * The soft tone as #rrggbb.
	 */
	public String getWeb() {
		return String.format("#%02x%02x%02x", cor.getRed(), cor.getGreen(), cor.getBlue());
	}
}

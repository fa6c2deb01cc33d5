package br.telnerio.commons.core.util;

/**
 * Cor RGB independente de AWT/Swing (cada componente de 0 a 255).
 */
public class Cor {

	private final int r;
	private final int g;
	private final int b;

	public Cor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public int getR() {
		return r;
	}

	public int getG() {
		return g;
	}

	public int getB() {
		return b;
	}
}

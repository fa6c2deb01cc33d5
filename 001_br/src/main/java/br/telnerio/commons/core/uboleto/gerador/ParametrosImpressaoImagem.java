/*
 * Immutable holder for an image's placement: column, line, box width and height, and whether to
 * stretch the image to the box instead of fitting it.
 */
package br.telnerio.commons.core.uboleto.gerador;

class ParametrosImpressaoImagem {

	private int coluna;
	private float linha;
	private float largura;
	private float altura;
	private boolean redimensionar;

	/**
	 * coluna is kept as an int, while the other measures are floats.
	 */
	ParametrosImpressaoImagem(int coluna, float linha, float largura, float altura, boolean redimensionarImagem) {
		super();
		this.coluna = coluna;
		this.linha = linha;
		this.largura = largura;
		this.altura = altura;
		this.redimensionar = redimensionarImagem;
	}

	public int getColuna() {
		return coluna;
	}

	public float getLinha() {
		return linha;
	}

	public float getLargura() {
		return largura;
	}

	public float getAltura() {
		return altura;
	}

	public boolean isRedimensionar() {
		return redimensionar;
	}
}

/*
 * Plain mutable holder of three int values, one each for condensado, normal and expandido. The
 * constructor takes them in that order, and no value is checked, so zero or negative numbers are
 * kept as given.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

public class ColunaImpressora {

	private int condensado;

	private int normal;

	private int expandido;

	public ColunaImpressora(int condensado, int normal, int expandido) {
		super();
		this.condensado = condensado;
		this.normal = normal;
		this.expandido = expandido;
	}

	public int getCondensado() {
		return condensado;
	}

	public void setCondensado(int condensado) {
		this.condensado = condensado;
	}

	public int getNormal() {
		return normal;
	}

	public void setNormal(int normal) {
		this.normal = normal;
	}

	public int getExpandido() {
		return expandido;
	}

	public void setExpandido(int expandido) {
		this.expandido = expandido;
	}

	
}

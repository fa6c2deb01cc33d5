/*
 * Abstract base that adds one serial-number string to AbstractPojo and keeps the inherited id
 * accessors unchanged.
 */
package br.telnerio.commons.domain.pojo;


public abstract class AbstractDavItemSerie extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private String numeroSerie;

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}
}

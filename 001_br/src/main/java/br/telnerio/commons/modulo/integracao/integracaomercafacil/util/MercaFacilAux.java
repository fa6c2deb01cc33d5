package br.telnerio.commons.modulo.integracao.integracaomercafacil.util;

public class MercaFacilAux implements Cloneable {

	private String filial;

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	/**
	 * Cópia rasa do registro, usada para repeti-lo em cada filial.
	 */
	public MercaFacilAux clonar() {
		try {
			return (MercaFacilAux) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Holds one nLacre number for XStream mapping.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@SuppressWarnings("unused")
public class LacreMDFE {

	@XStreamAlias("nLacre")
	private String numeroLacre;

	/**
	 * Builds an empty object to be filled through the setter, while the other constructor sets the
	 * number at once.
	 */
	public LacreMDFE() {
	}

	public LacreMDFE(String numeroLacre) {
		this.numeroLacre = numeroLacre;
	}

	public String getNumeroLacre() {
		return numeroLacre;
	}

	public void setNumeroLacre(String numeroLacre) {
		this.numeroLacre = numeroLacre;
	}

}

/*
 * Holds only the access key, as the chCTe element, of the CTe that a complementary CTe refers to,
 * with plain get and set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class DetalhamentoCteComplementado {

	@XStreamAlias("chCTe")
	private String chaveCteComplementado;

	/**
	 * @return the chaveCteComplementado
	 */
	public String getChaveCteComplementado() {
		return chaveCteComplementado;
	}

	/**
	 * @param chaveCteComplementado the chaveCteComplementado to set
	 */
	public void setChaveCteComplementado(String chaveCteComplementado) {
		this.chaveCteComplementado = chaveCteComplementado;
	}

}

package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Previous transport document identified only by its electronic CT-e access key.
 */
public class DocumentoTransporteAnteriorEletronico {
	
	@XStreamAlias("chCTe")
	private String chaveCte;

	/**
	 * @return the chaveCte
	 */
	public String getChaveCte() {
		return chaveCte;
	}

	/**
	 * @param chaveCte the chaveCte to set
	 */
	public void setChaveCte(String chaveCte) {
		this.chaveCte = chaveCte;
	}

}

/*
 * Request body asking the remote sender to cancel an authorized CT-e. It adds the company CNPJ,
 * the access key, the authorization protocol and the justification to what PojoRemoto carries.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.remoto;

import br.telnerio.commons.core.documentosfiscais.common.pojo.remoto.PojoRemoto;

/**
 * Request to the remote sender to cancel an authorized CT-e of the filial.
 */
public class CancelarCteRequest extends PojoRemoto {

	private String cnpj;

	/**
	 * The key and protocol together identify which authorization is being cancelled. The class
	 * does not check their length or format.
	 */
	private String chaveCTe;

	private String protocolo;

	private String justificativa;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public String getJustificativa() {
		return justificativa;
	}

	public void setJustificativa(String justificativa) {
		this.justificativa = justificativa;
	}
}

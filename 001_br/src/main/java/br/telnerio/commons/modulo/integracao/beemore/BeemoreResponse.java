/*
 * Response of the loyalty platform call carrying its access token; getMensagemUsuario always
 * returns null, so the response yields no user message whatever its body holds.
 */
package br.telnerio.commons.modulo.integracao.beemore;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

public class BeemoreResponse extends UniRestResponse {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	@Override
	public String getMensagemUsuario() {
		return null;
	}
}

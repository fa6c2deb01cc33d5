/*
 * Builds an immutable request carrying an auth token and one id for a term lookup; both are fixed
 * at construction and have no setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BuscaTermoIdESSRequest extends UniRestRequest {

	private String token;
	private String id;

	public BuscaTermoIdESSRequest(String token, String id) {
		this.token = token;
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public String getId() {
		return id;
	}
}

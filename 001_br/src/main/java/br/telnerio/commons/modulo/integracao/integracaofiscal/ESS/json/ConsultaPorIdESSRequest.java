/*
 * Carries a list of ids and an auth token, both set once in the constructor and read through
 * getters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import java.util.List;

public class ConsultaPorIdESSRequest extends UniRestRequest {

	private List<String> ids;
	private String token;

	public ConsultaPorIdESSRequest(List<String> ids, String token) {
		// The list reference is stored as given, so later changes the caller makes to that list
		// show in this request.
		this.ids = ids;
		this.token = token;
	}

	public List<String> getIds() {
		return ids;
	}

	public String getToken() {
		return token;
	}
}

/*
 * Adds one access_token string to SicrediResponse, exposed through getAccess_token and
 * setAccess_token with the underscore kept.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.SicrediResponse;

public class TokenSicrediResponse extends SicrediResponse {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
}

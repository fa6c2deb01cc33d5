/*
 * Reads the bank's access token reply. Jackson maps the JSON keys access_token and expires_in onto
 * camel-case fields and ignores any other keys.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.cresol.json.CresolResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenCresolResponse extends CresolResponse {

	@JsonProperty("access_token")
	private String accessToken;

	/**
	 * Token lifetime as the number the server sends; a missing key leaves it null.
	 */
	@JsonProperty("expires_in")
	private Long expiresIn;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public Long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}
}

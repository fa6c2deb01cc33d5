/*
 * Maps the bank's token response; Jackson fills it and skips any JSON property not declared here
 * or in BanrisulResponse.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.token;

import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.BanrisulResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenBanrisulResponse extends BanrisulResponse {

	/**
	 * JsonProperty binds the snake-case keys access_token and expires_in to these camel-case
	 * fields; scope needs no annotation since its key matches its name.
	 */
	@JsonProperty("access_token")
	private String accessToken;

	@JsonProperty("expires_in")
	private Long expiresIn;

	private String scope;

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

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}

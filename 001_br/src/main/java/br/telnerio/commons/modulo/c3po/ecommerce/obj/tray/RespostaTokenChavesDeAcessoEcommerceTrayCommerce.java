/*
 * Maps the JSON of the token response: a code, the access and refresh tokens, and the date each
 * token expires. It has no logic; callers read the tokens and dates through the getters and
 * setters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

public class RespostaTokenChavesDeAcessoEcommerceTrayCommerce {

	@JsonProperty("code")
	private String code;
	
	@JsonProperty("access_token")
	private String tokenAcesso;
	
	@JsonProperty("refresh_token")
	private String tokenRefresh;
	
	/**
	 * Both expiry fields are LocalDateTime, which holds no zone or offset. The mapper must be able
	 * to parse java.time values from the text form the response uses, or reading fails.
	 */
	@JsonProperty("date_expiration_access_token")
	private LocalDateTime dataExpiracaoTokenAcesso;
	
	@JsonProperty("date_expiration_refresh_token")
	private LocalDateTime dataExpiracaoTokenRefresh;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTokenAcesso() {
		return tokenAcesso;
	}

	public void setTokenAcesso(String tokenAcesso) {
		this.tokenAcesso = tokenAcesso;
	}

	public String getTokenRefresh() {
		return tokenRefresh;
	}

	public void setTokenRefresh(String tokenRefresh) {
		this.tokenRefresh = tokenRefresh;
	}

	public LocalDateTime getDataExpiracaoTokenAcesso() {
		return dataExpiracaoTokenAcesso;
	}

	public void setDataExpiracaoTokenAcesso(LocalDateTime dataExpiracaoTokenAcesso) {
		this.dataExpiracaoTokenAcesso = dataExpiracaoTokenAcesso;
	}

	public LocalDateTime getDataExpiracaoTokenRefresh() {
		return dataExpiracaoTokenRefresh;
	}

	public void setDataExpiracaoTokenRefresh(LocalDateTime dataExpiracaoTokenRefresh) {
		this.dataExpiracaoTokenRefresh = dataExpiracaoTokenRefresh;
	}
	
	
	
	
}

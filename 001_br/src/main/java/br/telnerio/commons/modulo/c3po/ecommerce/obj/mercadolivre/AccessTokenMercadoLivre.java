/*
 * Binds a Mercado Livre token response through Jackson: the user id, the access token, its
 * lifetime and the refresh token.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessTokenMercadoLivre {

	@JsonProperty("user_id")
	private Long userId;
	@JsonProperty("access_token")
	private String accessToken;
	// validade do token, em segundos
	@JsonProperty("expires_in")
	private Long expiresIn;
	@JsonProperty("refresh_token")
	private String refreshToken;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * A relative duration, not a timestamp. For example, 21600 means six hours after the response,
	 * so the expiry instant is the receipt time plus this value.
	 */
	public Long getExpiresIn() {
		return expiresIn;
	}

	public void setExpiresIn(Long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}

/*
 * Carries the three credentials posted to Shipay for PDV authentication, mapped to access_key,
 * client_id and secret_key. It is built either empty, for Jackson and the setters, or filled in
 * one step through the three-argument constructor.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Credentials of the PDV authentication at Shipay.
 */
public class PdvAuthShipayRequest {

	@JsonProperty("access_key")
	private String accessKey;
	@JsonProperty("client_id")
	private String clientId;
	@JsonProperty("secret_key")
	private String secretKey;

	public PdvAuthShipayRequest() {
	}

	/**
	 * Takes the values in the order access key, client id, secret key; swapping two strings still
	 * compiles, so keep this order.
	 */
	public PdvAuthShipayRequest(String accessKey, String clientId, String secretKey) {
		this.accessKey = accessKey;
		this.clientId = clientId;
		this.secretKey = secretKey;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}
}

/*
 * Maps the Pinbank response envelope with Jackson, binding the capitalized property names through
 * @JsonProperty and skipping unknown properties; the optional Data holder carries the Json string.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Envelope das respostas da Pinbank: o codigo do resultado (0 = sucesso), a mensagem e, nas
 * chamadas criptografadas, o JSON cifrado em Data.Json.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PinbankResponse {

	/**
	 * A primitive int, so a response without ResultCode leaves it at 0, the same value the
	 * envelope comment gives for success.
	 */
	@JsonProperty("ResultCode")
	private int resultCode;

	@JsonProperty("Message")
	private String message;

	@JsonProperty("Data")
	private Data data;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Static nested, so Jackson can create it without an outer instance.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class Data {

		@JsonProperty("Json")
		private String json;

		public String getJson() {
			return json;
		}

		public void setJson(String json) {
			this.json = json;
		}
	}
}

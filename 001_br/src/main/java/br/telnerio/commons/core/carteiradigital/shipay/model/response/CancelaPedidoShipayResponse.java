/*
 * Reads the status of a Shipay cancellation from the status property, and adds three static
 * helpers that each cast an Object to String.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Shipay answer to the cancellation of an order.
 */
public class CancelaPedidoShipayResponse {

	@JsonProperty("status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null returns null; a non-String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

/*
 * Reads an order's status, paid amount and Pix transaction id from Shipay's status, paid_amount
 * and pix_tx_id properties.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.math.BigDecimal;

/**
 * Situation of an order at Shipay.
 */
public class StatusPedidoShipayResponse {

	@JsonProperty("status")
	private String status;
	/**
	 * BigDecimal keeps the amount exact; the field stays null when paid_amount is absent.
	 */
	@JsonProperty("paid_amount")
	private BigDecimal valorPago;
	@JsonProperty("pix_tx_id")
	private String txId;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public String getTxId() {
		return txId;
	}

	public void setTxId(String txId) {
		this.txId = txId;
	}
}

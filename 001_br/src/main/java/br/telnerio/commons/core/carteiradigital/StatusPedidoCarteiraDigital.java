/*
 * Keeps an order status together with an optional paid amount and Pix identifiers in a mutable
 * holder; the one-argument constructor sets only the status and leaves the other fields null.
 */
package br.telnerio.commons.core.carteiradigital;

import java.math.BigDecimal;

/**
 * Situation of a digital-wallet order as the wallet platform reports it.
 */
public class StatusPedidoCarteiraDigital {

	public enum Status {
		PENDENTE,
		APROVADO,
		CANCELADO,
		REEMBOLSO_PENDENTE,
		REEMBOLSADO,
		EXPIRADO
	}

	private Status status;
	private BigDecimal valorPago;
	private String txId;
	private String end2End;

	public StatusPedidoCarteiraDigital() {
	}

	public StatusPedidoCarteiraDigital(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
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

	public String getEnd2End() {
		return end2End;
	}

	public void setEnd2End(String end2End) {
		this.end2End = end2End;
	}

	/**
	 * Returns its argument cast to String: null passes through as null, and any non-String
	 * argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

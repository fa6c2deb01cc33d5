/*
 * Carries a Pix refund request: the amount to return and the end-to-end id of the original
 * payment, held as plain fields with accessors.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.request;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class DevolucaoPixRequest extends StatelessRequest {

	/**
	 * Held as a double, so an unset value reads as 0.0 rather than null.
	 */
	private double valor;
	private String end2End;

	public DevolucaoPixRequest() {

	}

	public DevolucaoPixRequest(double valor, String end2End) {
		this.valor = valor;
		this.end2End = end2End;
	}

	public double getValor() {
		return valor;
	}

	public void setValor(double valor) {
		this.valor = valor;
	}

	public String getEnd2End() {
		return end2End;
	}

	public void setEnd2End(String end2End) {
		this.end2End = end2End;
	}
}

/*
 * Carries a date and a register code as a JSON object with two keys.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;

public class ReenvioScanntech {

	@JsonProperty("fecha")
	private LocalDate data;

	/**
	 * Primitive int, so it is written as 0 when it is never set.
	 */
	@JsonProperty("codigoCaja")
	private int caixa;

	public LocalDate getData() {
		return data;
	}

	public void setData(LocalDate data) {
		this.data = data;
	}

	public int getCaixa() {
		return caixa;
	}

	public void setCaixa(int caixa) {
		this.caixa = caixa;
	}

}

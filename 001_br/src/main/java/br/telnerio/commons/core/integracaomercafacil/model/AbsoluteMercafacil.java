/*
 * Bean for an absolute discount tied to a sale, with plain getters and setters used for JSON
 * binding.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class AbsoluteMercafacil {

	private String sale;

	/**
	 * Maps the snake_case JSON key to the camelCase field. Without it, Jackson would look for
	 * "discountValue".
	 */
	@JsonProperty("discount_value")
	private BigDecimal discountValue;

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public BigDecimal getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(BigDecimal discountValue) {
		this.discountValue = discountValue;
	}
	
}

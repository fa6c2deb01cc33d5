/*
 * Bean for a discount applied to a sale in a payment. Its value serializes under discount_value
 * through a custom BigDecimalSerializer.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

public class PaymentDiscountMercafacil {
	
	@JsonProperty("discount_value")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal discountValue;

	private String sale;

	
	/**
	 * Returns zero when no value was set, so callers never get null from this getter.
	 */
	public BigDecimal getDiscountValue() {
		return (discountValue != null) ? discountValue : BigDecimal.ZERO;
	}

	public void setDiscountValue(BigDecimal discountValue) {
		this.discountValue = discountValue;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}
}

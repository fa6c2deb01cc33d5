/*
 * A payment on a sales coupon in JSON: the payment form, instalment count, amount, and the
 * acquirer and authorizer ids and names. NON_NULL drops any unset field. Only amount goes through
 * BigDecimalSerializer.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentCouponMercaFacil {

	@JsonProperty("payment_form")
	private String paymentForm;

	/**
	 * An Integer rather than an int, so an unset count stays null and is left out of the JSON
	 * instead of being sent as 0. With no JsonProperty, the key is instalments.
	 */
	private Integer instalments;

	/**
	 * Uses the same serializer as the coupon totals, so payment amounts and totals share one
	 * output format.
	 */
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal amount;

	@JsonProperty("acquirer_id")
	private String acquirerId;

	@JsonProperty("acquirer_name")
	private String acquirerName;

	@JsonProperty("authorizer_id")
	private String authorizerId;

	@JsonProperty("authorizer_name")
	private String authorizerName;

	public String getPaymentForm() {
		return paymentForm;
	}

	public void setPaymentForm(String paymentForm) {
		this.paymentForm = paymentForm;
	}

	public Integer getInstalments() {
		return instalments;
	}

	public void setInstalments(Integer instalments) {
		this.instalments = instalments;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getAcquirerId() {
		return acquirerId;
	}

	public void setAcquirerId(String acquirerId) {
		this.acquirerId = acquirerId;
	}

	public String getAcquirerName() {
		return acquirerName;
	}

	public void setAcquirerName(String acquirerName) {
		this.acquirerName = acquirerName;
	}

	public String getAuthorizerId() {
		return authorizerId;
	}

	public void setAuthorizerId(String authorizerId) {
		this.authorizerId = authorizerId;
	}

	public String getAuthorizerName() {
		return authorizerName;
	}

	public void setAuthorizerName(String authorizerName) {
		this.authorizerName = authorizerName;
	}
}

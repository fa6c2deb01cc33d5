/*
 * A sales coupon serialized to JSON: origin, transaction id, coupon and client identifiers, date
 * and time, operator and point-of-sale codes, the totals before and after discount, and the item
 * and payment lists. NON_NULL drops any field left null, so a partly filled coupon sends only what
 * was set. Both totals are written through BigDecimalSerializer. The setters store the given lists
 * themselves, so later changes to those lists show up in this object.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;
import java.util.UUID;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CouponMercaFacil {

	private String origin;

	/**
	 * Jackson writes a UUID as its standard hyphenated text form.
	 */
	@JsonProperty("transaction_id")
	private UUID transactionId;

	private String coupon;

	@JsonProperty("client_id")
	private String clientId;

	/**
	 * The pattern fixes the text as a four-digit year, then month, then day, joined by hyphens.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd")
	private LocalDate date;

	/**
	 * The time is written as 24-hour hours, minutes and seconds with no fraction, so any
	 * sub-second part is lost.
	 */
	@JsonFormat(pattern = "HH:mm:ss")
	private LocalTime time;

	@JsonProperty("operator_id")
	private String operatorId;

	@JsonProperty("pdv_code")
	private String pdvCode;

	/**
	 * The total before discount. BigDecimalSerializer applies only when writing JSON; reading uses
	 * Jackson's default BigDecimal handling.
	 */
	@JsonProperty("total_value")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal totalValue;

	@JsonProperty("total_value_with_discount")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal totalValueWithDiscount;

	/**
	 * Unlike CresceVendasPromocao.products, this list is not initialized. It stays null, and so is
	 * omitted, until setItems is called.
	 */
	private List<ItemCouponMercaFacil> items;

	private List<PaymentCouponMercaFacil> payments;

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public UUID getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(UUID transactionId) {
		this.transactionId = transactionId;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public LocalDate getDate() {
		return date;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	public LocalTime getTime() {
		return time;
	}

	public void setTime(LocalTime time) {
		this.time = time;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getPdvCode() {
		return pdvCode;
	}

	public void setPdvCode(String pdvCode) {
		this.pdvCode = pdvCode;
	}

	public BigDecimal getTotalValue() {
		return totalValue;
	}

	public void setTotalValue(BigDecimal totalValue) {
		this.totalValue = totalValue;
	}

	public BigDecimal getTotalValueWithDiscount() {
		return totalValueWithDiscount;
	}

	public void setTotalValueWithDiscount(BigDecimal totalValueWithDiscount) {
		this.totalValueWithDiscount = totalValueWithDiscount;
	}

	public List<ItemCouponMercaFacil> getItems() {
		return items;
	}

	public void setItems(List<ItemCouponMercaFacil> items) {
		this.items = items;
	}

	public List<PaymentCouponMercaFacil> getPayments() {
		return payments;
	}

	public void setPayments(List<PaymentCouponMercaFacil> payments) {
		this.payments = payments;
	}
}

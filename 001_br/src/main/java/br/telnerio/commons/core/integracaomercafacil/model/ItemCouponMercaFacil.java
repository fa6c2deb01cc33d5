/*
 * One line of a sales coupon or pre-apply request in JSON: product identifiers and name, unit
 * value, quantity, totals with and without discount, the discount value and a sale field. NON_NULL
 * leaves out null fields. Unit value, quantity, total and total with discount are written through
 * BigDecimalSerializer. Total without discount and discount value use Jackson's default BigDecimal
 * output.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ItemCouponMercaFacil {

	private String sku;

	private String ean;

	@JsonProperty("product_name")
	private String productName;

	/**
	 * The field is spelled unitvalue, so the accessors are getUnitvalue and setUnitvalue. The JSON
	 * key stays unit_value because of the annotation.
	 */
	@JsonProperty("unit_value")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal unitvalue;

	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal quantity;

	@JsonProperty("total_value")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal totalValue;

	@JsonProperty("total_value_with_discount")
	@JsonSerialize(using = BigDecimalSerializer.class)
	private BigDecimal totalValueWithDiscount;

	/**
	 * Written with Jackson's default BigDecimal output, not through BigDecimalSerializer like the
	 * totals above.
	 */
	@JsonProperty("total_value_without_discount")
	private BigDecimal totalValueWithoutDiscount;

	@JsonProperty("discount_value")
	private BigDecimal discountValue;

	private String sale;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public BigDecimal getUnitvalue() {
		return unitvalue;
	}

	public void setUnitvalue(BigDecimal unitvalue) {
		this.unitvalue = unitvalue;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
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

	public BigDecimal getTotalValueWithoutDiscount() {
		return totalValueWithoutDiscount;
	}

	public void setTotalValueWithoutDiscount(BigDecimal totalValueWithoutDiscount) {
		this.totalValueWithoutDiscount = totalValueWithoutDiscount;
	}

	/**
	 * Returns zero for a null discount. Jackson writes through this getter, so discount_value
	 * appears as 0 even under NON_NULL.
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

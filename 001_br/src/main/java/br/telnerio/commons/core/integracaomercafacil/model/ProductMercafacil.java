/*
 * A product record: sku, ean, name, unit type, price, cost, active flag, group and family. Only
 * product_name and unit_type are renamed JSON keys. The class has no JsonInclude, so null fields
 * are written too.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProductMercafacil {

	private String sku;

	private String ean;

	@JsonProperty("product_name")
	private String productName;

	@JsonProperty("unit_type")
	private String unitType;

	/**
	 * price and cost use Jackson's default BigDecimal handling, not the BigDecimalSerializer used
	 * by the coupon classes.
	 */
	private BigDecimal price;

	private BigDecimal cost;

	/**
	 * A primitive boolean, so a record without active reads as false.
	 */
	private boolean active;

	private String group;

	private String family;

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

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getCost() {
		return cost;
	}

	public void setCost(BigDecimal cost) {
		this.cost = cost;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getFamily() {
		return family;
	}

	public void setFamily(String family) {
		this.family = family;
	}
}

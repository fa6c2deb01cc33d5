/*
 * Maps card details from JSON onto a plain bean through Jackson, with one getter and setter per
 * property and a nested Cardholder object. Nothing is checked or derived: each getter returns
 * exactly what was bound or set, or null if it never was.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Card {

	/**
	 * Only the first six and the last four digits are held, and as strings, so leading zeros
	 * survive.
	 */
	@JsonProperty("first_six_digits")
	private String firstSixDigits;
	/**
	 * Expiration year and month are boxed Integers and stay null if the JSON lacks them.
	 */
	@JsonProperty("expiration_year")
	private Integer expirationYear;
	/**
	 * Creation and last-update dates are kept as raw strings; nothing here parses them.
	 */
	@JsonProperty("date_created")
	private String dateCreated;
	@JsonProperty("expiration_month")
	private Integer expirationMonth;
	@JsonProperty("id")
	private String id;
	@JsonProperty("cardholder")
	private Cardholder cardholder;
	@JsonProperty("last_four_digits")
	private String lastFourDigits;
	@JsonProperty("date_last_updated")
	private String dateLastUpdated;

	public String getFirstSixDigits() {
		return firstSixDigits;
	}

	public void setFirstSixDigits(String firstSixDigits) {
		this.firstSixDigits = firstSixDigits;
	}

	public Integer getExpirationYear() {
		return expirationYear;
	}

	public void setExpirationYear(Integer expirationYear) {
		this.expirationYear = expirationYear;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Integer getExpirationMonth() {
		return expirationMonth;
	}

	public void setExpirationMonth(Integer expirationMonth) {
		this.expirationMonth = expirationMonth;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Cardholder getCardholder() {
		return cardholder;
	}

	public void setCardholder(Cardholder cardholder) {
		this.cardholder = cardholder;
	}

	public String getLastFourDigits() {
		return lastFourDigits;
	}

	public void setLastFourDigits(String lastFourDigits) {
		this.lastFourDigits = lastFourDigits;
	}

	public String getDateLastUpdated() {
		return dateLastUpdated;
	}

	public void setDateLastUpdated(String dateLastUpdated) {
		this.dateLastUpdated = dateLastUpdated;
	}

}

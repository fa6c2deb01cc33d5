/*
 * Result of applying a transaction, adding a loyalty flag, per-item coupons, an absolute value, a
 * payment discount and lines to print to the common response fields. Jackson fills loyalty, items
 * and absolute by their field names, and payment_discount and printer_lines by snake_case keys.
 * The lists are stored and returned as given, so a list stays null when its key is absent and
 * callers must check it before iterating.
 */
package br.telnerio.commons.core.integracaomercafacil.model.response;

import br.telnerio.commons.core.integracaomercafacil.model.AbsoluteMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.ItemCouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.PaymentDiscountMercafacil;
import br.telnerio.commons.core.integracaomercafacil.model.PrinterLineMercafacil;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TransactionApplyResponse extends GenericMercaFacilResponse {
	/**
	 * Primitive, so a missing key reads as false.
	 */
	private boolean loyalty;
	private List<ItemCouponMercaFacil> items;
	private AbsoluteMercafacil absolute;
	
	@JsonProperty("payment_discount")
	private PaymentDiscountMercafacil paymentDiscount;
	
	@JsonProperty("printer_lines")
	private List<PrinterLineMercafacil> printerLines;
	
	public boolean isLoyalty() {
		return loyalty;
	}

	public void setLoyalty(boolean loyalty) {
		this.loyalty = loyalty;
	}

	public List<ItemCouponMercaFacil> getItems() {
		return items;
	}

	public void setItems(List<ItemCouponMercaFacil> items) {
		this.items = items;
	}

	public AbsoluteMercafacil getAbsolute() {
		return absolute;
	}

	public void setAbsolute(AbsoluteMercafacil absolute) {
		this.absolute = absolute;
	}

	public PaymentDiscountMercafacil getPaymentDiscount() {
		return paymentDiscount;
	}

	public void setPaymentDiscount(PaymentDiscountMercafacil paymentDiscount) {
		this.paymentDiscount = paymentDiscount;
	}

	public List<PrinterLineMercafacil> getPrinterLines() {
		return printerLines;
	}

	public void setPrinterLines(List<PrinterLineMercafacil> printerLines) {
		this.printerLines = printerLines;
	}

}

/*
 * Holds the result of a ticket charge calculation: separate parking, products, services, discount
 * and partnership discount amounts, a total, start and end dates kept as strings, stay length and
 * limits, and the partnership applied. The two derived accessors read only totalValue. getPendente
 * turns a missing total into zero, and isLiberado asks Util whether the total is null or zero. The
 * static decode helper XORs characters with two fixed alternating masks and uses no key, so its
 * result depends only on its input.
 */
package br.telnerio.commons.core.selfparking.model;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;

public class CalculoTicketSelfParking {

    private String ticketId;
    private String ticket;
    private BigDecimal parkingValue;
    private BigDecimal productsValue;
    private BigDecimal servicesValue;
    private BigDecimal totalValue;
    private BigDecimal discountValue;
    private BigDecimal partnershipDiscountValue;
    /**
     * Dates are kept as plain strings, and this class does no parsing or format check on them.
     */
    private String startDate;
    private String endDate;
    /**
     * This field and limitPermanenceInMin are Integer wrappers that stay null until set, so
     * unboxing them directly can throw NullPointerException.
     */
    private Integer permanence;
    private String tolerance;
    /**
     * This is a primitive boolean, so it reads false until set, unlike the wrapper-typed fields,
     * which stay null.
     */
    private boolean withinTolerance;
    /**
     * The partnership applied to this calculation. It is null when none was set.
     */
    private ConvenioSelfParking partnership;
    private String priceTableId;
    private String type;
    private Integer limitPermanenceInMin;
    private String limitPermanenceInDate;

    /**
     * Never returns null, because a null totalValue becomes BigDecimal.ZERO and callers can do
     * arithmetic on it directly. The discount fields are not subtracted here; only totalValue is
     * read.
     */
    public BigDecimal getPendente() {
        return (totalValue != null ? totalValue : BigDecimal.ZERO);
    }

    /**
     * A null total and a zero total both count as released, according to
     * Util.bigDecimalNullOrZero. This matches getPendente, which also maps null to zero.
     */
    public boolean isLiberado() {
        return Util.bigDecimalNullOrZero(totalValue);
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public BigDecimal getParkingValue() {
        return parkingValue;
    }

    public void setParkingValue(BigDecimal parkingValue) {
        this.parkingValue = parkingValue;
    }

    public BigDecimal getProductsValue() {
        return productsValue;
    }

    public void setProductsValue(BigDecimal productsValue) {
        this.productsValue = productsValue;
    }

    public BigDecimal getServicesValue() {
        return servicesValue;
    }

    public void setServicesValue(BigDecimal servicesValue) {
        this.servicesValue = servicesValue;
    }

    public BigDecimal getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(BigDecimal totalValue) {
        this.totalValue = totalValue;
    }

    public BigDecimal getDiscountValue() {
        return discountValue;
    }

    public void setDiscountValue(BigDecimal discountValue) {
        this.discountValue = discountValue;
    }

    public BigDecimal getPartnershipDiscountValue() {
        return partnershipDiscountValue;
    }

    public void setPartnershipDiscountValue(BigDecimal partnershipDiscountValue) {
        this.partnershipDiscountValue = partnershipDiscountValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getPermanence() {
        return permanence;
    }

    public void setPermanence(Integer permanence) {
        this.permanence = permanence;
    }

    public String getTolerance() {
        return tolerance;
    }

    public void setTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isWithinTolerance() {
        return withinTolerance;
    }

    public void setWithinTolerance(boolean withinTolerance) {
        this.withinTolerance = withinTolerance;
    }

    public ConvenioSelfParking getPartnership() {
        return partnership;
    }

    public void setPartnership(ConvenioSelfParking partnership) {
        this.partnership = partnership;
    }

    public String getPriceTableId() {
        return priceTableId;
    }

    public void setPriceTableId(String priceTableId) {
        this.priceTableId = priceTableId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getLimitPermanenceInMin() {
        return limitPermanenceInMin;
    }

    public void setLimitPermanenceInMin(Integer limitPermanenceInMin) {
        this.limitPermanenceInMin = limitPermanenceInMin;
    }

    public String getLimitPermanenceInDate() {
        return limitPermanenceInDate;
    }

    public void setLimitPermanenceInDate(String limitPermanenceInDate) {
        this.limitPermanenceInDate = limitPermanenceInDate;
    }

    // XOR-decodes a string with two alternating fixed masks.
    public static String decode(Object inputObj) {
        // A null input throws NullPointerException on length(). An empty string returns an empty
        // string.
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x2E;
        int encCharInt = 0x36;
        // Walks backwards. The last character and every second one before it use 0x2E, and the
        // rest use 0x36; for length 4, positions 3 and 1 take 0x2E and positions 2 and 0 take
        // 0x36. Because each position always gets the same mask, applying decode twice returns the
        // original input.
        for (int i = inlen - 1; (i) >= 0; ) {
            output[(i)] = (char) (input.charAt((i)) ^ decCharInt);
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (input.charAt((i)) ^ encCharInt);
            i--;
        }
        return (new String(output));
    }

    /**
     * Returns the argument cast to String, unchanged. A non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Mutable bean for one purchase line: identifiers (sku, name, ean, supplier identification),
 * quantity, unit and item prices, discount, points and an offer code. It has no validation and no
 * derived values. itemPrice, discount and points are stored exactly as set and are never computed
 * from quantity or unitPrice, so whoever fills the object must keep them consistent. Every field
 * starts as null, including the BigDecimal amounts, so readers must handle null.
 */
package br.telnerio.commons.core.integracaodotz.model;

import java.math.BigDecimal;

/**
 * One product line of a purchase sent to Dotz: product, quantity, prices, discount and the points it earns.
 */
public class DotzPurchaseItem {

    private String sku;
    private String name;
    private String ean;
    private String supplierIdentification;
    /**
     * A BigDecimal, so fractional quantities keep their exact decimal value.
     */
    private BigDecimal quantity;
    private BigDecimal unitPrice;
    private BigDecimal itemPrice;
    private BigDecimal discount;
    private BigDecimal points;
    private String offerCode;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getSupplierIdentification() {
        return supplierIdentification;
    }

    public void setSupplierIdentification(String supplierIdentification) {
        this.supplierIdentification = supplierIdentification;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        this.itemPrice = itemPrice;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }
}

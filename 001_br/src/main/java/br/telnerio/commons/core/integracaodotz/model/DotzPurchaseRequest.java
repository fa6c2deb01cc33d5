/*
 * Gathers one purchase: its locator, order, store and device codes, the date, shopper and employee
 * identification, a points-calculation flag, the total value, and lists of items and payments.
 * Every field is reached through a getter and setter pair that does no checks, so callers fill the
 * object step by step.
 */
package br.telnerio.commons.core.integracaodotz.model;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class DotzPurchaseRequest {

    private String locator;
    private String purchaseOrder;
    private String storeCode;
    private String deviceCode;
    private LocalDateTime purchaseDate;
    private String shopperIdentification;
    private String employeeIdentification;
    /**
     * Kept as a primitive boolean while its getter and setter use Boolean, so it starts false.
     * Passing null to setCalculatePoints throws NullPointerException on unboxing.
     */
    private boolean calculatePoints;
    private BigDecimal purchaseValue;
    /**
     * Both lists start empty, so a new request can be filled through getItems().add or
     * getPayments().add without a setter. The getters return these live lists, so changes made by
     * callers land directly in the request.
     */
    private List<DotzPurchaseItem> items = new ArrayList<>();
    private List<DotzPurchasePayment> payments = new ArrayList<>();

    public String getLocator() {
        return locator;
    }

    public void setLocator(String locator) {
        this.locator = locator;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public LocalDateTime getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(LocalDateTime purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getShopperIdentification() {
        return shopperIdentification;
    }

    public void setShopperIdentification(String shopperIdentification) {
        this.shopperIdentification = shopperIdentification;
    }

    public String getEmployeeIdentification() {
        return employeeIdentification;
    }

    public void setEmployeeIdentification(String employeeIdentification) {
        this.employeeIdentification = employeeIdentification;
    }

    public Boolean getCalculatePoints() {
        return calculatePoints;
    }

    public void setCalculatePoints(Boolean calculatePoints) {
        this.calculatePoints = calculatePoints;
    }

    public List<DotzPurchaseItem> getItems() {
        return items;
    }

    /**
     * Stores the given reference as is, and a null here makes later getItems calls return null.
     */
    public void setItems(List<DotzPurchaseItem> items) {
        this.items = items;
    }

    public BigDecimal getPurchaseValue() {
        return purchaseValue;
    }

    public void setPurchaseValue(BigDecimal purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    public List<DotzPurchasePayment> getPayments() {
        return payments;
    }

    public void setPayments(List<DotzPurchasePayment> payments) {
        this.payments = payments;
    }
}

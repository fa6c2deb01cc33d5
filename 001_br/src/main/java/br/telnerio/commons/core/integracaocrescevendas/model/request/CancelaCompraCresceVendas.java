/*
 * Request body that carries the coupon identifier of a purchase to cancel.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

public class CancelaCompraCresceVendas {

    private String coupon;

    public CancelaCompraCresceVendas(String coupon) {
        this.coupon = coupon;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}

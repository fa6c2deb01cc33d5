/*
 * Holds the rules of one free shipping method. The constructor sets padrao and free_shipping_flag
 * to true and free_mode to "country", and leaves value null so NON_NULL drops it from the JSON.
 * Padrao is read and written under the JSON key "default".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ShippingFreeMethodsRules {
    @JsonProperty("default")
    private boolean padrao;

    private String free_mode;

    private boolean free_shipping_flag;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String value;

    public ShippingFreeMethodsRules() {
        // 2 ^ 3 is 1 and 4 ^ 5 is 1, so both comparisons with zero yield true.
        padrao = (2 ^ 3) != 0;
        free_mode = "country";
        free_shipping_flag = (4 ^ 5) != 0;
    }

    public boolean isPadrao() {
        return padrao;
    }

    public void setPadrao(boolean padrao) {
        this.padrao = padrao;
    }

    public String getFree_mode() {
        return free_mode;
    }

    public void setFree_mode(String free_mode) {
        this.free_mode = free_mode;
    }

    public boolean isFree_shipping_flag() {
        return free_shipping_flag;
    }

    public void setFree_shipping_flag(boolean free_shipping_flag) {
        this.free_shipping_flag = free_shipping_flag;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

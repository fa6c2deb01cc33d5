/*
 * Discount coupon with an Integer amount and an id typed as Object, so Jackson keeps whatever JSON
 * shape arrives there.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Coupon {

    @JsonProperty(value = "amount")
    private Integer amount;

    /**
     * Bound as String, number, Map or null depending on the JSON, so readers must check its
     * runtime type before use.
     */
    @JsonProperty(value = "id")
    private Object id;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }
}

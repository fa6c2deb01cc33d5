/*
 * Sale and purchase feedback kept as raw Object values; Jackson fills them with whatever JSON
 * structure arrives, maps included.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Feedback {

    @JsonProperty(value = "sale")
    private Object sale;

    @JsonProperty(value = "purchase")
    private Object purchase;

    public Object getSale() {
        return sale;
    }

    public void setSale(Object sale) {
        this.sale = sale;
    }

    public Object getPurchase() {
        return purchase;
    }

    public void setPurchase(Object purchase) {
        this.purchase = purchase;
    }
}

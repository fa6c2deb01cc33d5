/*
 * Represents one free shipping method entry whose constructor presets the id to 100009 and
 * attaches a fresh default rules object, so a newly built entry can be serialized at once with its
 * rules under the JSON key "rule".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShippingFreeMethods {

    private Integer id;

    @JsonProperty("rule")
    private ShippingFreeMethodsRules rules;

    public ShippingFreeMethods() {
        id = 100009;
        rules = new ShippingFreeMethodsRules();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ShippingFreeMethodsRules getRules() {
        return rules;
    }

    public void setRules(ShippingFreeMethodsRules rules) {
        this.rules = rules;
    }
}

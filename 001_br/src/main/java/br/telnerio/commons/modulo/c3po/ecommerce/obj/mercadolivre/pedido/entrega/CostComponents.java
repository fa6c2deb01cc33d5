/*
 * Holds the shipment cost breakdown's special discount, read by Jackson from "special_discount" as
 * a BigDecimal, null when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class CostComponents {

    @JsonProperty("special_discount")
    private BigDecimal specialDiscount;

    /**
     * @return the specialDiscount
     */
    public BigDecimal getSpecialDiscount() {
        return specialDiscount;
    }

    /**
     * @param specialDiscount the specialDiscount to set
     */
    public void setSpecialDiscount(BigDecimal specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

}

/*
 * Promotion discount for a product, with its code, price, final price and limit. The prices are
 * BigDecimal values written by a custom serializer. The limit is a primitive int, so it defaults
 * to zero and is always written.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

public class DescontoPromocaoCresceVenda {

    private String code;
    /**
     * Both price fields are written through BigDecimalSerializer rather than Jackson's default
     * BigDecimal output.
     */
    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal price;
    /**
     * Mapped to the JSON key final_price, and also written through the custom serializer.
     */
    @JsonProperty("final_price")
    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal finalPrice;
    private int limit;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(BigDecimal finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}

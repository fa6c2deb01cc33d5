/*
 * Promotion entry for a product, with its code, price, final price and limit, held as primitives.
 * Unset numeric fields therefore read as zero rather than null. Its static helpers each return the
 * argument cast to String.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CresceVendasPromocaoProduto {

    private String code;
    private double price;
    /**
     * Mapped to the JSON key final_price instead of the field name.
     */
    @JsonProperty("final_price")
    private double finalPrice;
    private int limit;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Returns the argument cast to String. A null argument returns null, and a non-String argument
     * throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Performs the same cast as the helper above and nothing else.
     */
    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds one shipment item that Jackson binds from the JSON keys quantity, dimensions_source,
 * description, id and dimensions, exposed through plain getters and setters. The static helpers do
 * not touch that state: decodeString XORs every character with one of two fixed masks, and the
 * other two only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShippingItem {

    @JsonProperty("quantity")
    private Integer quantity;
    /**
     * Typed as Object, so Jackson fills this and dimensions with generic maps, lists or scalars,
     * whatever the JSON holds.
     */
    @JsonProperty("dimensions_source")
    private Object dimensionsSource;
    @JsonProperty("description")
    private String description;
    @JsonProperty("id")
    private String id;
    @JsonProperty("dimensions")
    private Object dimensions;

    /**
     * 
     * @return
     *     The quantity
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * 
     * @param quantity
     *     The quantity
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    /**
     * 
     * @return
     *     The dimensionsSource
     */
    public Object getDimensionsSource() {
        return dimensionsSource;
    }

    /**
     * 
     * @param dimensionsSource
     *     The dimensions_source
     */
    public void setDimensionsSource(Object dimensionsSource) {
        this.dimensionsSource = dimensionsSource;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The dimensions
     */
    public Object getDimensions() {
        return dimensions;
    }

    /**
     * 
     * @param dimensions
     *     The dimensions
     */
    public void setDimensions(Object dimensions) {
        this.dimensions = dimensions;
    }

    /**
     * A non-String argument throws ClassCastException and null throws NullPointerException; the
     * result keeps the input length, so empty gives empty.
     */
    public static String decodeString(Object in) {
        String s = (String) in;
        int length = s.length();
        char[] array = new char[length];
        int k3 = (2 ^ 5) << 4 ^ 5;
        int k = 4 << 4 ^ 1 << 1;
        // walks the input backwards, alternating two masks
        for (int i = length - 1; i >= 0; ) {
            array[i] = (char) (s.charAt(i) ^ k);
            i--;
            if (i < 0) break;
            array[i] = (char) (s.charAt(i) ^ k3);
            i--;
        }

        return new String(array);
    }


    /**
     * Only a cast: null comes back null and a non-String throws ClassCastException, as in
     * obterTexto.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }
}

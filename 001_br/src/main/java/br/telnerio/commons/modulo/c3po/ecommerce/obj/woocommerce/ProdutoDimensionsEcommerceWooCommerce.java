/*
 * Holds a product's height, width and length, bound by Jackson to the matching keys and each kept
 * as text. A static helper casts an object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProdutoDimensionsEcommerceWooCommerce {

    @JsonProperty("height")
    private String altura;
    @JsonProperty("width")
    private String largura;
    @JsonProperty("length")
    private String comprimento;

    public String getAltura() {
        return altura;
    }

    public void setAltura(final String altura) {
        this.altura = altura;
    }

    public String getLargura() {
        return largura;
    }

    public void setLargura(final String largura) {
        this.largura = largura;
    }

    public String getComprimento() {
        return comprimento;
    }

    public void setComprimento(final String comprimento) {
        this.comprimento = comprimento;
    }

    /**
     * Plain cast: null comes back as null, and a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds one key/value metadata entry of a WooCommerce order. The value is deserialized as any JSON
 * type but read back only as text.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MetaDataPedidoEcommerceWooCommerce {

    /**
     * Has no annotation, so Jackson binds it to the "id" key through getId and setId by default
     * naming.
     */
    private int id;

    @JsonProperty("value")
    private Object  valor;

    @JsonProperty("key")
    private String chave;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    // Only textual values are exposed; any other type yields an empty string
    public String getValor() {
        if (valor instanceof String) {
            return (String) valor;
        }
        return "";
    }

    public void setValor(final Object valor) {
        this.valor = valor;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(final String chave) {
        this.chave = chave;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}

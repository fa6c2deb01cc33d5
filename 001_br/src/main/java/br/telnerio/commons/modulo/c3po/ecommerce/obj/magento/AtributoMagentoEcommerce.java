/*
 * Maps one Magento attribute entry, with its code and a value typed as Object so Jackson can bind
 * any JSON shape to it. It also holds static text helpers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtributoMagentoEcommerce {

    // Decodes a string XOR-ed with two alternating fixed keys, walking from the end.
    public static String decodeText(Object teste) {
        String value = (String) teste;
        int length = value.length();
        char[] retorno = new char[length];
        int cod1 = (4 << 4) ^ (1 << 1);
        int cod2 = ((2 ^ 5) << 4) ^ 5;
        // The loop walks from the end in pairs: the last of each pair is XOR-ed with cod2 and the
        // one before with cod1. For length 3, indexes 2 and 0 use cod2 and index 1 uses cod1. No
        // key depends on the caller.
        for (int ri = length - 1; ri >= 0; ) {
            retorno[ri] = (char) (value.charAt(ri) ^ cod2);
            ri--;
            if (ri < 0) {
                break;
            }
            retorno[ri] = (char) (value.charAt(ri) ^ cod1);
            ri--;
        }
        return new String(retorno);
    }

    @JsonProperty("attribute_code")
    private String codigo;

    /**
     * A JSON string, number, array or object may land here, so callers must check the runtime type
     * before casting.
     */
    @JsonProperty("value")
    private Object valor;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(Object valor) {
        this.valor = valor;
    }

    /**
     * Only casts its argument, so a non-String throws ClassCastException and null comes back as
     * null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Same plain cast as the method above, with no decoding.
     */
    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}

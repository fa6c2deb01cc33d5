/*
 * One type/value pair of extra buyer data, bound by Jackson, plus static helpers: decodeText XORs
 * characters with two alternating keys, and the other two return their argument cast to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AdditionalInfo {

    @JsonProperty(value = "type")
    private String tipo;

    @JsonProperty(value = "value")
    private String valor;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        // Starting from the last character, firstKey 74 and secondKey 71 alternate; for a
        // four-character input indices 3 and 1 use 74, indices 2 and 0 use 71.
        int secondKey = 71;
        int index = length - 1;
        int firstKey = 74;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ firstKey);
            index--;
            // Stops an odd-length input after index 0; for even lengths the while test ends the
            // loop instead.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ secondKey);
            index--;
        }
        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Pure cast with no conversion; passing null returns null, passing any other non-String type
     * throws ClassCastException.
     */
    public static String nomeAdicional(Object texto) {
        return (String) texto;
    }
}

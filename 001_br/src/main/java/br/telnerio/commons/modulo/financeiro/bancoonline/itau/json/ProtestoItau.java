/*
 * Holds a protest setting for Jackson JSON binding: a boolean flag and a day count, with bean
 * accessors over the public fields. Two static string helpers sit beside the data and use none of
 * it. One applies an XOR transform to a string. The other only casts its argument.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProtestoItau {
    public boolean protesto;
    /**
     * Only the day count gets a snake_case wire name; the boolean keeps its bean name, protesto.
     */
    @JsonProperty("quantidade_dias_protesto")
    public int quantidadeDiasProtesto;

    public boolean isProtesto() {
        return protesto;
    }

    public void setProtesto(boolean protesto) {
        this.protesto = protesto;
    }

    public int getQuantidadeDiasProtesto() {
        return quantidadeDiasProtesto;
    }

    public void setQuantidadeDiasProtesto(int quantidadeDiasProtesto) {
        this.quantidadeDiasProtesto = quantidadeDiasProtesto;
    }

    // Decodes an encoded literal, XOR-ing characters from the end with two alternating keys
    public static String decodeText(Object encoded) {
        // A non-String argument throws ClassCastException, and a null argument fails at length().
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int oddKey = 50;
        int evenKey = 4;
        // The last index always takes evenKey, and the keys alternate leftward. For length 3,
        // indexes 2 and 0 use 4 and index 1 uses 50. For length 4, index 0 ends on 50. Empty input
        // returns an empty string.
        for (int index = length - 1; index >= 0; index--) {
            chars[index] = (char) (text.charAt(index) ^ evenKey);
            index--;
            // Stops odd-length input once index 0 has been handled with evenKey, so index -1 is
            // never read.
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ oddKey);
        }
        return new String(chars);
    }

    /**
     * Returns the argument as a String without changing it; a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Response for a gift-voucher balance check, with one flag read from the JSON key has_balance. The
 * class also has a character-XOR helper and a cast helper.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ResponseConsultaValeComprasCresceVendas {

    /**
     * A primitive boolean, so a response without has_balance gives false, the same as an explicit
     * false.
     */
    @JsonProperty("has_balance")
    private boolean hasBalance;

    public boolean isHasBalance() {
        return hasBalance;
    }

    public void setHasBalance(boolean hasBalance) {
        this.hasBalance = hasBalance;
    }

    // Decodes a string XOR-ed with two alternating keys, walking from the last character backwards.
    public static String IiIIiiiiiiIiiI(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int lastKey = 80;
        int otherKey = 88;
        int index = length - 1;
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ lastKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ otherKey);
            index--;
        }
        return new String(chars);
    }

    /**
     * Only a cast to String: null passes through, and other types throw ClassCastException.
     */
    public static String obterNome(Object texto) {
        return (String) texto;
    }
}

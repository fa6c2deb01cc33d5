/*
 * Holds a string value, a BigDecimal total and a partnership id, set through the constructor or
 * setters. When Jackson writes the total, it goes through BigDecimalNumeroSerializer rather than
 * the default BigDecimal handling. The static decode helper XORs each character against a key
 * taken from the caller's stack frame, so its output depends on which method calls it.
 */
package br.telnerio.commons.core.selfparking.model;

import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

public class CalculoTicketRequestSelfParking {

    private String value;

    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    private BigDecimal total;

    private String partnershipId;

    public CalculoTicketRequestSelfParking(String value, BigDecimal total, String partnershipId) {
        super();
        this.value = value;
        this.total = total;
        this.partnershipId = partnershipId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getPartnershipId() {
        return partnershipId;
    }

    public void setPartnershipId(String partnershipId) {
        this.partnershipId = partnershipId;
    }

    // XOR-decodes a string with a key built from the calling method and class names.
    public static String decode(Object inputObj) {
        StackTraceElement[] stackTrace = new LinkageError().getStackTrace();
        // Index 0 is decode itself, so index 1 is its caller. Renaming or moving the calling
        // method changes the key and therefore the output.
        StackTraceElement element = stackTrace[1];
        String key = (element.getMethodName() + element.getClassName());
        int keyIdx = key.length() - 1;
        int keyStartIdx = keyIdx;
        String input = (String) inputObj;
        // A null input throws NullPointerException here. An empty string skips the loop and
        // returns an empty string.
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x1D;
        int encCharInt = 0x30;
        // Works backwards in pairs that share one key character. For length 5, positions 4 and 3
        // use the key's last character, 2 and 1 the one before it, and 0 the one before that.
        // Positions 4, 2 and 0 take decCharInt; positions 3 and 1 take encCharInt.
        for (int i = inlen - 1; (i) >= 0; ) {
            output[(i)] = (char) (decCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (encCharInt ^ (input.charAt((i)) ^ key.charAt(keyIdx)));
            // The key index steps back once per pair and wraps to the end of the key, so a key
            // shorter than half the input repeats.
            if ((--keyIdx < 0)) {
                keyIdx = keyStartIdx;
            }
            i--;
        }
        return (new String(output));
    }

    /**
     * Returns its argument cast to String, unchanged. A non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds one purchase payment (payment type, bin, amount, offer code and points) through unchecked
 * getters and setters. A static decode xors a string against a key built from the names of the
 * method and class that call it.
 */
package br.telnerio.commons.core.integracaodotz.model;

import java.math.BigDecimal;

public class DotzPurchasePayment {

    private Integer paymentType;
    private String bin;
    private BigDecimal amount;
    private String offerCode;
    private BigDecimal points;

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }

    // The key is the calling method name followed by the calling class name
    public static String decode(Object input) {
        // Index 1 of a fresh throwable's stack trace is the frame that called decode, so the
        // result depends on the caller. The same input gives different output when called from
        // another method or class.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
        final int lastKeyIndex = key.length() - 1;
        int nextKeyIndex = lastKeyIndex;
        String text = (String) input;
        final int len = text.length();
        char[] decoded = new char[len];
        final int firstXor = 5;
        final int secondXor = (2 ^ 5) << 3 ^ (3 ^ 5);
        // Each pair of characters, taken from the end, shares one key character. The later one of
        // the pair uses firstXor and the earlier one uses secondXor. nextKeyIndex then steps left
        // and wraps to the key's last index after 0. For a 4-character text, indices 3 and 2 use
        // the key's last character, and indices 1 and 0 use the one before it.
        for (int i = len - 1; i >= 0; ) {
            decoded[i] = (char) (firstXor ^ (text.charAt(i) ^ key.charAt(nextKeyIndex)));
            i--;
            if (i < 0) { break; }
            decoded[i] = (char) (secondXor ^ (text.charAt(i) ^ key.charAt(nextKeyIndex)));
            i--;
            nextKeyIndex--;
            if (nextKeyIndex < 0) { nextKeyIndex = lastKeyIndex; }
        }
        return new String(decoded);
    }
}

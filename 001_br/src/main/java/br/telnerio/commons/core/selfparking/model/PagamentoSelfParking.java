/*
 * Holds one payment entry: an amount and the id of the payment method used. Jackson writes the
 * amount through BigDecimalNumeroSerializer. Only the two-argument constructor is declared. The
 * static decode helper XORs with two fixed alternating masks and needs no caller context.
 */
package br.telnerio.commons.core.selfparking.model;

import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

public class PagamentoSelfParking {

    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    private BigDecimal value;
    private String paymentMethodId;

    public PagamentoSelfParking(BigDecimal value, String paymentMethodId) {
        super();
        this.value = value;
        this.paymentMethodId = paymentMethodId;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    // XOR-decodes a string with two alternating fixed masks.
    public static String decode(Object inputObj) {
        String input = (String) inputObj;
        int inlen = input.length();
        char[] output = new char[inlen];
        int decCharInt = 0x2D;
        int encCharInt = 0x14;
        // Uses the same backward pairing as the other fixed-mask helpers: the last character takes
        // 0x2D and the one before it 0x14. Decoding twice returns the input.
        for (int i = inlen - 1; (i) >= 0; ) {
            output[(i)] = (char) (input.charAt((i)) ^ decCharInt);
            i--;
            if (!((i) >= 0)) {
                break;
            }
            output[(i)] = (char) (input.charAt((i)) ^ encCharInt);
            i--;
        }
        return (new String(output));
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Like IiIIiiiiiiIiiI, it returns the argument cast to String with no change.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}

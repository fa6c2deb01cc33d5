/*
 * Holds the optional config block of an order: a point terminal setting, a QR setting and a
 * payment method. MPOrder owns one instance and fills it through its own setters. Besides the
 * accessors, it has a static decode method and three static helpers that return their argument
 * cast to String.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Null members are dropped from the JSON, so an order that sets only a terminal sends just the
 * point entry.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MPConfig {
    private MPPoint point;
    private MPQR qr;

    /**
     * Written under the snake_case key payment_method, not the Java field name.
     */
    @JsonProperty("payment_method")
    private MPPaymentMethod paymentMethod;

    public MPPoint getPoint() {
        return point;
    }

    public void setPoint(MPPoint point) {
        this.point = point;
    }

    public MPQR getQr() {
        return qr;
    }

    public void setQr(MPQR qr) {
        this.qr = qr;
    }

    public MPPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(MPPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    // Reverses the XOR encoding of an obfuscated string, alternating two fixed keys from the end.
    public static String decode(Object d) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // the length call.
        var s = (String) d;
        var length = s.length();
        var chars = new char[length];
        var cursor = length - 1;
        while (cursor >= 0) {
            // The walk starts at the end, so the last character always gets 64 and the one before
            // it 7, whatever the string's length.
            chars[cursor] = (char) (s.charAt(cursor) ^ 64);
            cursor--;
            if (cursor < 0) {
                break;
            }
            chars[cursor] = (char) (s.charAt(cursor) ^ 7);
            cursor--;
        }
        return new String(chars);
    }

    /**
     * Any non-String argument throws ClassCastException; null passes through as null.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String decodificarTexto(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds a phone entry bound from JSON keys, plus a static string decoder keyed by the method that
 * calls it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Phone {

    @JsonProperty("number")
    private String number;
    @JsonProperty("extension")
    private String extension;
    @JsonProperty("area_code")
    private String areaCode;
    @JsonProperty("verified")
    private Boolean verified;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    // Decodes a string XOR-ed with the calling method's name and class name, walking backwards
    public static String decodeString(Object encoded) {
        // Index 0 of this trace is decodeString itself, so index 1 is the caller, whose method
        // name and class name form the key; calling from another method or class changes the
        // output.
        StackTraceElement traceElement = new LinkageError().getStackTrace()[1];
        String traceKey = new StringBuffer(traceElement.getMethodName()).append(traceElement.getClassName()).toString();
        int lastKeyIndex = traceKey.length() - 1;
        int keyIndex = lastKeyIndex;
        String traceValue = (String) encoded;
        char[] decoded = new char[traceValue.length()];
        int cursor = traceValue.length() - 1;
        while (cursor >= 0) {
            // Each key character serves two input characters, the later XOR-ed with it and 31, the
            // earlier with it and 7; for five characters, positions 4 and 3 use the last key
            // character, 2 and 1 the one before it, and 0 the one before that.
            decoded[cursor] = (char) (31 ^ (traceValue.charAt(cursor) ^ traceKey.charAt(keyIndex)));
            cursor--;
            if (cursor < 0) {
                break;
            }
            decoded[cursor] = (char) (7 ^ (traceValue.charAt(cursor) ^ traceKey.charAt(keyIndex)));
            cursor--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(decoded);
    }
}

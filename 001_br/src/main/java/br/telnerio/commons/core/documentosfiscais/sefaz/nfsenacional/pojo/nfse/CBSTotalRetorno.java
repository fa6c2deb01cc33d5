/*
 * Holds two BigDecimal amounts behind getter/setter pairs, plus a static helper that turns an
 * encoded string back into text by XOR against a key built from whoever called it. The helper
 * shares no state with the bean fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class CBSTotalRetorno {

    private BigDecimal vDifCBS;
    private BigDecimal vCBS;

    public BigDecimal getvDifCBS() {
        return vDifCBS;
    }

    public void setvDifCBS(BigDecimal vDifCBS) {
        this.vDifCBS = vDifCBS;
    }

    public BigDecimal getvCBS() {
        return vCBS;
    }

    public void setvCBS(BigDecimal vCBS) {
        this.vCBS = vCBS;
    }

    // Decodes a string keyed by the calling class and method name
    public static String decrypt(Object encrypted) {
        // Frame 1 of a freshly created throwable's stack trace is the direct caller, so the key
        // depends on the calling class and method, and calling through a wrapper changes the
        // result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        // A non-String argument throws ClassCastException here, and null throws
        // NullPointerException on length().
        String text = (String) encrypted;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        while (index >= 0) {
            // Works from the last character backwards, and each pair shares one key character:
            // with text length 3 and key length 2, index 2 uses 19 and key[1], index 1 uses 9 and
            // key[1], index 0 uses 19 and key[0].
            chars[index] = (char) (19 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (9 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            // Key characters are used from the end and wrap back to the last one, so a key shorter
            // than half the text repeats.
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}

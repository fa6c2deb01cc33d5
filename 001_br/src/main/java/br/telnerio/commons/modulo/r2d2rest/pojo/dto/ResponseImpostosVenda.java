/*
 * Holds two BigDecimal tax amounts for a sale. It also provides a static helper that reverses a
 * character-wise XOR, using a key built from the calling class and method names.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import java.math.BigDecimal;

public class ResponseImpostosVenda {

    private BigDecimal valorIcmsST;
    private BigDecimal valorIpi;

    public BigDecimal getValorIcmsST() {
        return valorIcmsST;
    }

    public void setValorIcmsST(BigDecimal valorIcmsST) {
        this.valorIcmsST = valorIcmsST;
    }

    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(BigDecimal valorIpi) {
        this.valorIpi = valorIpi;
    }

    // Decodes a string XOR-ed with the calling class and method name as key.
    public static String decodeText(Object text) {
        // Element 1 of a fresh Throwable's stack trace is the direct caller, so the key changes
        // with whichever class and method call this. Moving the call into another method or a
        // wrapper gives a different key.
        StackTraceElement ste = new Throwable().getStackTrace()[1];
        StringBuilder stringBuilder = new StringBuilder(ste.getClassName());
        stringBuilder.append(ste.getMethodName());
        String key = stringBuilder.toString();
        // A non-String argument throws ClassCastException here, and a null argument fails with
        // NullPointerException at length().
        String textEncripted = (String) text;
        // positionKey starts at the last key character and moves one step toward index 0 after
        // every two text characters, then wraps back to the end.
        int sizeKey = key.length() - 1;
        int positionKey = sizeKey;
        int sequenceDirect = 9;
        int sequenceAdapted = 23;
        int sizeText = textEncripted.length();
        char[] chars = new char[sizeText];
        int position = sizeText - 1;

        // Walks the text from its last character down to index 0. Each pair of characters shares
        // one key character: the higher index is also XORed with 9 and the lower with 23. For a
        // 3-character text, characters 2 and 1 use key[last] with 9 and 23, then character 0 uses
        // key[last-1] with 9.
        while (position >= 0) {
            int adaptedPosition = position;
            chars[adaptedPosition] = (char) (textEncripted.charAt(adaptedPosition) ^ key.charAt(positionKey) ^ sequenceDirect);
            --position;
            // Stops after the first character of the pair when the text has odd length, so index 0
            // is never read twice.
            if (position < 0) {
                break;
            }
            adaptedPosition = position;
            chars[adaptedPosition] = (char) (textEncripted.charAt(adaptedPosition) ^ key.charAt(positionKey) ^ sequenceAdapted);
            --position;
            --positionKey;
            if (positionKey < 0) {
                positionKey = sizeKey;
            }
        }

        // The result has exactly the input's length, since each input character maps to one output
        // character.
        stringBuilder = new StringBuilder();
        stringBuilder.append(new String(chars));
        return stringBuilder.toString();
    }
}

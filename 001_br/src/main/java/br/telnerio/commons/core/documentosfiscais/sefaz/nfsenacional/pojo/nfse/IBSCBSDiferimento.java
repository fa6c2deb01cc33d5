/*
 * Holds three BigDecimal rates behind getter/setter pairs and a static decoder whose key comes
 * from its caller's stack frame; the decoder touches none of the fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import java.math.BigDecimal;

public class IBSCBSDiferimento {

    private BigDecimal pDifUF;
    private BigDecimal pDifMun;
    private BigDecimal pDifCBS;

    public BigDecimal getpDifUF() {
        return pDifUF;
    }

    public void setpDifUF(BigDecimal pDifUF) {
        this.pDifUF = pDifUF;
    }

    public BigDecimal getpDifMun() {
        return pDifMun;
    }

    public void setpDifMun(BigDecimal pDifMun) {
        this.pDifMun = pDifMun;
    }

    public BigDecimal getpDifCBS() {
        return pDifCBS;
    }

    public void setpDifCBS(BigDecimal pDifCBS) {
        this.pDifCBS = pDifCBS;
    }

    // Decodes a string keyed by the calling method and class name
    public static String decrypt(Object encrypted) {
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        // insert(0, ...) puts the method name before the class name, the reverse of the other
        // caller-keyed decoders, so the same input from the same caller decodes differently here.
        String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        int lastKeyIndex = key.length() - 1;
        String text = (String) encrypted;
        int length = text.length();
        char[] chars = new char[length];
        int keyIndex = lastKeyIndex;
        int index = length - 1;
        while (index >= 0) {
            // Masks are 124 for the last character and every second one before it, and 94 for the
            // rest. For a four-character text and key length 1, indices 3 and 1 use 124, indices 2
            // and 0 use 94, and all use key[0].
            chars[index] = (char) (124 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (94 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
            index--;
            keyIndex--;
            if (keyIndex < 0) {
                keyIndex = lastKeyIndex;
            }
        }
        return new String(chars);
    }
}

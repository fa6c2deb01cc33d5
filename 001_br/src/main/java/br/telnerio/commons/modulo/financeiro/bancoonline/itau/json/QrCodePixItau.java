/*
 * Holds a PIX QR code string that Jackson reads from and writes to the emv property, so the Java
 * field name differs from the wire name. Two static helpers stand apart from the field: an XOR
 * transform over a string and a plain cast to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QrCodePixItau {


    @JsonProperty("emv")
    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    // Decodes an encoded literal, XOR-ing characters from the end with two alternating keys
    public static String decodeText(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int oddKey = 3;
        int evenKey = 116;
        // Walking leftward from the last index, characters are XORed with 116, then 3,
        // alternating. For length 2, index 1 uses 116 and index 0 uses 3.
        for (int index = length - 1; index >= 0; index--) {
            chars[index] = (char) (text.charAt(index) ^ evenKey);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ oddKey);
        }
        return new String(chars);
    }


    /**
     * Casts only; no transform is applied.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds path constants for the token, QR code and refund endpoints, plus a static string-decoding
 * helper.
 */
package br.telnerio.commons.core.carteiradigital.pinbank;

public class ClientPinbankURL {

    public static final String TOKEN = "/token";

    public static final String SOLICITAR_QR_CODE = "/Pix/SolicitarEcommerceQrCodeEncrypted";
    public static final String DEVOLUCAO_PIX = "/Pix/DevolucaoPixEncrypted";

    // Decodes a string by XOR-ing its characters, from the last one backwards, with two alternating keys
    public static String IiIIiiiiiiIiiI(Object str) {
        String input = (String) str;
        int length = input.length();
        char[] output = new char[length];
        // mask applies to the last character and to every second one before it, and altMask
        // applies to the rest. For a three-character input, indices 2 and 0 use 7 and index 1 uses
        // 125.
        int mask = 7;
        int altMask = 125;
        int i = length - 1;
        while (i >= 0) {
            output[i] = (char) (input.charAt(i--) ^ mask);
            // For an odd length the loop ends right after a masked step, so the alternate step
            // never reads index -1.
            if ( i < 0) {
                break;
            }
            output[i] = (char) (input.charAt(i--) ^ altMask);
        }
        return new String(output);
    }
}

/*
 * Holds static string helpers: one reverses a two-key XOR mask over a string, and one passes its
 * argument through as a String.
 */
package br.telnerio.commons.modulo.r2d2rest.facade.pdv;

public class DAVPDVFacade {

    // Decodes a string masked with two alternating XOR keys, walking from the end
    public static String decodificar(Object decode) {
        String token = (String) decode;
        int len = token.length();
        char[] chars = new char[len];
        // -(-1) is 1, so index starts at the last character; the same variable is then reused as
        // the first key.
        int toDecode = -(-1);
        int index = len - toDecode;
        toDecode = 4 << 4 ^ (2 ^ 5) << (3 >> 1);
        int toDecode2 = -(-5) << -(-3);
        toDecode2 = toDecode2 ^ 5 >> 2;
        while (index >= 0) {
            int index1 = index--;
            char decodeCh = token.charAt(index1);
            chars[index1] = (char) (decodeCh ^ toDecode);
            // With an odd length the last step lands on index 0; breaking here keeps charAt from
            // being called with -1.
            if (index < 0) {
                break;
            }
            int index2 = index--;
            decodeCh = token.charAt(index2);
            chars[index2] = (char) (decodeCh ^ toDecode2);
        }

        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

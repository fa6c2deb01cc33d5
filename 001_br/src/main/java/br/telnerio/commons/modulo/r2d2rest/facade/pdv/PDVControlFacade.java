/*
 * Offers static string helpers: a two-key XOR unmasking routine and two methods that only cast
 * their argument to String.
 */
package br.telnerio.commons.modulo.r2d2rest.facade.pdv;

public class PDVControlFacade {

    // Decodes a string masked with two alternating XOR keys, walking from the end
    public static String decodificar(Object decode) {
        String token = (String) decode;
        int len = token.length();
        char[] chars = new char[len];
        int toDecode2 = (5 >> 1 ^ -(-5)) << -(-4) ^ -(-5) << -(-1);
        // 2 ^ 3 is 1, so the walk starts at the last character; a null argument has already failed
        // at length() with a NullPointerException.
        int index = len - (2 ^ 3);
        int toDecode = -(-3);
        toDecode = toDecode << toDecode ^ -(-3);
        while (index >= 0) {
            int index1 = index--;
            char decodeCh = token.charAt(index1);
            chars[index1] = (char) (decodeCh ^ toDecode);
            // Needed for odd lengths: without it, the next charAt would run at -1 and throw.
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

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}

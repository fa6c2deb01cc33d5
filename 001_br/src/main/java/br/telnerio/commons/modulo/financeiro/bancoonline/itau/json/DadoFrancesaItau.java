/*
 * Holds one nested position object for JSON binding and also offers a static string decoder that
 * does not touch that field.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class DadoFrancesaItau {

    public PosicaoFrancesaItau posicao;

    public PosicaoFrancesaItau getPosicao() {
        return posicao;
    }

    public void setPosicao(PosicaoFrancesaItau posicao) {
        this.posicao = posicao;
    }

    // Decodes a string by XOR-ing its characters, from the end, with two alternating keys
    public static String decodeString(Object str) {
        // The argument must be a String: any other type throws ClassCastException, and null throws
        // NullPointerException at length().
        String inputString = (String)str;
        int length = inputString.length();
        char[] chars = new char[length];

        int k1 = -(-5) << -(-4) ^ (2 ^ 3);
        int k2 = (1 ^ 3 ^ -(-5)) << -(-4) ^ -(-5) << -(-1);
        int j = 3 >> 1;

        // j is 1, so i starts at the last index, and each pass fills two characters moving left:
        // the rightmost with k1 and the one before it with k2. For length 3, index 2 uses k1,
        // index 1 uses k2 and index 0 uses k1. An empty string skips the loop and returns empty.
        for(int i = length - j; i >= 0; i -= j) {
            chars[i] = (char)(inputString.charAt(i) ^ k1);
            if(--i < 0)
                break;
            chars[i] = (char)(inputString.charAt(i) ^ k2);
        }

        return new String(chars);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decodeNome(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}

/*
 * Holds the integer processing-state codes 0 to 3 (waiting, success, error, cancelled) and two
 * static text helpers.
 */
package evdemex.geracaoarquivo.blocox;

public class SituacaoProcessamentoBlocoX {

    public static final int AGUARDANDO = 0;
    public static final int SUCESSO = 1;
    public static final int ERRO = 2;
    public static final int CANCELADO = 3;

    /**
     * Decodes a text by XOR-ing its characters with two alternating keys,
     * starting from the last character.
     */
    public static String decodificar(Object texto) {
        String value = (String) texto;
        char[] arrayCar = new char[value.length()];
        int x = arrayCar.length;
        // Fills the output from the end backwards, two characters per pass (the loop and the inner
        // i-- each step once): for length 3, index 2 uses keyA 123, index 1 uses keyB 69, index 0
        // uses 123 again. A non-String argument throws ClassCastException.
        for (int i = arrayCar.length - 1, keyA = 123, keyB = 69; i >= 0; i--) {
            arrayCar[--x] = (char) (value.charAt(i) ^ keyA);
            if (i-- <= 0) {
                break;
            }
            arrayCar[--x] = (char) (value.charAt(i) ^ keyB);
        }
        return new String(arrayCar);
    }


    /**
     * Returns the argument unchanged, only cast to String.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

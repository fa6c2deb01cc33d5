/*
 * Pairs an error description with a numeric return code. It also has two static text helpers: one
 * XOR decoder with two fixed keys, and one plain cast.
 */
package Sistema.Tef;

public class ErroTef {

    private String descricao;
    private int retorno;

    public ErroTef(String descricao, int retorno) {
        this.descricao = descricao;
        this.retorno = retorno;
    }

    public String getDescricao() {
        return descricao;
    }

    public int getRetorno() {
        return retorno;
    }

    /**
     * Decodifica um texto alternando duas chaves fixas.
     */
    public static String IIiiIiiIIiIi(Object obj) {
        String str = (String) obj;
        int strlen = str.length();
        char[] c = new char[strlen];
        int c1 = 11;
        int c2 = 111;
        int i = strlen - 1;
        // Walks backwards with alternating keys. In a 3-character text, positions 2 and 0 are
        // XORed with 11 and position 1 with 111.
        while (i >= 0) {
            c[i] = (char) (str.charAt(i) ^ c1);
            i--;

            if (i < 0) {
                break;
            }

            c[i] = (char) (str.charAt(i) ^ c2);
            i--;
        }
        return new String(c);
    }

    /**
     * Only casts the argument, so a non-String argument throws ClassCastException.
     */
    public static String decodeString(Object texto) {
        return (String) texto;
    }
}

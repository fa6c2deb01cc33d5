/*
 * Unchecked exception that carries only a message. It also has static string helpers: desofuscar
 * walks the string from its last character alternating keys 97 and 37, and four methods return
 * their argument cast to String.
 */
package br.telnerio.commons.bridge;

public class TenantNaoPermitidoException extends RuntimeException {

    /**
     * A fixed serialVersionUID means Java serialization does not compute one from the class shape.
     */
    private static final long serialVersionUID = 1l;

    public TenantNaoPermitidoException(String msg) {
        super(msg);
    }

    // decodes from the end, alternating two xor keys
    public static String desofuscar(Object obj) {
        String ofus = (String) obj;

        char[] uff = new char[ofus.length()];
        for (int pos = uff.length - 1; pos >= 0;) {
            uff[pos] = (char) (ofus.charAt(pos) ^ 97);
            pos--;
            if (pos < 0) break;
            uff[pos] = (char) (ofus.charAt(pos) ^ 37);
            pos--;
        }

        return new String(uff);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    /**
     * Returns the argument unchanged, like nome and texto; a non-String argument throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String nome(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}

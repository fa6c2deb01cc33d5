/*
 * Each of the four methods returns its argument cast to String unchanged; null passes through, and
 * non-Strings throw ClassCastException.
 */
package unnamed;

public class Textos {

    public static String decifrar(Object texto) {
        return (String) texto;
    }

    public static String decodificar(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }
}

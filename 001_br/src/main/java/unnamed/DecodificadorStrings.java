/*
 * Returns the argument cast to String, unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class DecodificadorStrings {

    public static String decodificar(Object texto) {
        return (String) texto;
    }
}

/*
 * Returns the argument cast to String, unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class TextoUtil {

    public static String preparaTexto(Object texto) {
        return (String) texto;
    }
}

/*
 * Returns the argument unchanged as a String; non-Strings throw ClassCastException.
 */
package unnamed;

public class UtilStringsA {

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}

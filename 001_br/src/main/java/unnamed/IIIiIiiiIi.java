/*
 * Returns its argument cast to String unchanged; non-String input throws ClassCastException.
 */
package unnamed;

public class IIIiIiiiIi {

    public static String iiIIIIIIii(Object texto) {
        return (String) texto;
    }
}

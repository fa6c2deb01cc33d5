/*
 * Returns its argument cast to String, unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class iIIiiiiiiIIiiI {

    public static String IiiIiiiiiIiIIi(Object texto) {
        return (String) texto;
    }
}

/*
 * Casts the argument to String and returns it; non-Strings throw ClassCastException.
 */
package unnamed;

public class IIiIiiiiiIIII {

    public static String IiiIIiiiiiiii(Object texto) {
        return (String) texto;
    }
}

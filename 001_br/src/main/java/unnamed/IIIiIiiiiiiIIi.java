/*
 * Returns the argument unchanged as a String; null passes, non-Strings throw ClassCastException.
 */
package unnamed;

public class IIIiIiiiiiiIIi {

    public static String IiIIIiiiiiIIii(Object texto) {
        return (String) texto;
    }
}

/*
 * Returns the argument cast to String, unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class StringCrypt {

    public static String decrypt(Object texto) {
        return (String) texto;
    }
}

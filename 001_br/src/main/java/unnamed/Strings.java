/*
 * Both methods return the argument cast to String unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class Strings {

    public static String decode(Object texto) {
        return (String) texto;
    }

    public static String decrypt(Object texto) {
        return (String) texto;
    }
}

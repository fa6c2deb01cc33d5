/*
 * Returns its argument cast to String unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class Texts {

    public static String texto(Object texto) {
        return (String) texto;
    }
}

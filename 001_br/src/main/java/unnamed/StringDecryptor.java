/*
 * Returns the argument cast to String unchanged; non-Strings throw ClassCastException.
 */
package unnamed;

public class StringDecryptor {

    public static String decrypt(Object texto) {
        return (String) texto;
    }
}

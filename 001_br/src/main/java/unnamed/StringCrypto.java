/*
 * Returns its argument unchanged as a String; non-String input throws ClassCastException.
 */
package unnamed;

public class StringCrypto {

    public static String decrypt(Object texto) {
        return (String) texto;
    }
}

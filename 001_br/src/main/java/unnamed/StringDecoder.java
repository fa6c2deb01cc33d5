/*
 * Casts the argument to String and returns it; null passes through unchanged.
 */
package unnamed;

public class StringDecoder {

    public static String decode(Object texto) {
        return (String) texto;
    }
}

/*
 * Casts the argument to String and returns it unchanged; null passes through.
 */
package unnamed;

public class UtilStringsB {

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}

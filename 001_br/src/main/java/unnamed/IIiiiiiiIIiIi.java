/*
 * Returns its argument cast to String, unchanged; other types throw ClassCastException.
 */
package unnamed;

public class IIiiiiiiIIiIi {

    public static String iIIIIiiiIiIII(Object texto) {
        return (String) texto;
    }
}

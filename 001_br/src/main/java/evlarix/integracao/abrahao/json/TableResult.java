/*
 * Holds one static helper, IiIIiiiiiiIiiI, that casts its argument to String.
 */
package evlarix.integracao.abrahao.json;

public class TableResult {
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

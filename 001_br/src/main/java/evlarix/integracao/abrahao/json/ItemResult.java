/*
 * Two static helpers cast an Object to String and throw ClassCastException for any other type.
 */
package evlarix.integracao.abrahao.json;

public class ItemResult {
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

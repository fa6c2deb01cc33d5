/*
 * Four static helpers, each returning its argument cast to String: null comes back as null, and a
 * non-String argument throws ClassCastException.
 */
package evdemex.view;

public class ImplantarHashPafNfce {
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}

/*
 * getTeclado chooses a keyboard implementation from an integer type code, and the other static
 * methods turn an Object argument into a String.
 */
package Sistema.Periferico.Teclado;

import Sistema.Control.PdvControl;

public class TecladoFactory {

	public static Teclado getTeclado(PdvControl pdvControl, int tipo) {
		// The cases evaluate to 1 for Gertec, 2 for Keytec, 3 for Smak, 4 for Gertec44USB and 5
		// for KT44USB. Any other value, including 0 or a negative number, yields TecladoDefault,
		// which ignores pdvControl.
		switch (tipo) {
			case 3 - 2:
				return new TecladoGertec(pdvControl);
			case 76 - 74:
				return new TecladoKeytec(pdvControl);
			case 81 - 78:
				return new TecladoSmak(pdvControl);
			case 50 - 46:
				return new TecladoGertec44USB(pdvControl);
			case 105 - 100:
				return new TecladoKT44USB(pdvControl);
			default:
				return new TecladoDefault();
		}
	}

	public static String decodificar(Object codificado) {
		// The cast is unchecked, so a non-String argument throws ClassCastException, and null
		// throws NullPointerException at length().
		String string = (String) codificado;
		int length = string.length();
		char[] chars = new char[length];
		// Alterna duas chaves XOR, do último caractere para o primeiro
		int i = length - 1;
		// For example, with length 3, indexes 2 and 0 use 68 and index 1 uses 87. The key used for
		// index 0 therefore depends on whether the length is odd or even.
		while (i >= 0) {
			chars[i] = (char) (string.charAt(i) ^ 68);
			i--;
			if (i < 0)
				break;
			chars[i] = (char) (string.charAt(i) ^ 87);
			i--;
		}
		return new String(chars);
	}


	/**
	 * This method and the two that follow return the argument unchanged, cast to String.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}
}

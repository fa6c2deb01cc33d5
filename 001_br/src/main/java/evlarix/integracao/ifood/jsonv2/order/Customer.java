/*
 * Maps an order's customer as a name, id and document number, a count of orders at the merchant
 * and a nested Phone, plus static casting helpers and a decode routine.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(
		value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class Customer {

	// Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys
	public static String decode(Object stringobject) {
		String s = (String) stringobject;
		char ac[] = new char[s.length()];
		int j = 23;
		int k = 47;
		// Works in pairs from the end: the last character XORs with j and the one before it with
		// k, so on odd lengths index 0 also uses j.
		for (int i = ac.length - 1; i >= 0; i--) {
			ac[i] = (char) (s.charAt(i) ^ j);
			i--;
			if (i < 0) {
				break;
			}
			ac[i] = (char) (s.charAt(i) ^ k);
		}
		String s1 = new String(ac);
		return s1;
	}
	
	public String name;
	public String id;
	public Long ordersCountOnMerchant;
	public Phone phone;
	public String documentNumber;
	

	/**
	 * This helper and the three below only cast their argument to String; a non-String argument
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String rotulo(Object texto) {
		return (String) texto;
	}
}

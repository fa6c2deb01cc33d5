/*
 * Maps a delivery address as country, state, city, postal code, street, number, neighborhood,
 * reference, complement, a preformatted line and nested Coordinates, plus casting helpers and a
 * decode routine.
 */
package evlarix.integracao.ifood.jsonv2.order;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(
		value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
		justification = "Falso positivo porque a classe é usada pelo conversor json"
)
public class DeliveryAddress {

	// Decodes an obfuscated string by XOR-ing characters from the end with two alternating keys
	public static String decode(Object stringobject) {
		String s = (String) stringobject;
		char ac[] = new char[s.length()];
		int j = 8;
		int k = 60;
		// Each pass fills two slots from the end, j first and then k; with length 5, indices 4, 2
		// and 0 use j and indices 3 and 1 use k.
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
	
	public String country;
	public String state;
	public String city;
	public String postalCode;
	public String streetName;
	public String streetNumber;
	/**
	 * Kept apart from the split street fields; no method in this class keeps the two in step.
	 */
	public String formattedAddress;
	public String neighborhood;
	public String reference;
	public String complement;
	public Coordinates coordinates;
	

	/**
	 * These casting helpers never check the argument's type before the cast.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}
}

/*
 * Data holder from JSON with a sponsorship name, a Price amount and a discount code, plus two
 * static helpers that cast an Object to String.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class SponsorshipValue {

	public String name;
	public Price amount;
	public String discountCode;


	// A plain cast: null returns null, and a non-String argument throws ClassCastException.
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	// Performs the identical cast, with the same null and ClassCastException behaviour.
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

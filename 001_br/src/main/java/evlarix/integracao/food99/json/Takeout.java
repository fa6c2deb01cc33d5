/*
 * Data holder read from JSON with a takeout mode and takeout date-time as Strings, plus a static
 * helper that casts an Object to String.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Takeout {

	public String mode;
	public String takeoutDateTime;


	// Returns null for null and throws ClassCastException for any argument that is not a String.
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

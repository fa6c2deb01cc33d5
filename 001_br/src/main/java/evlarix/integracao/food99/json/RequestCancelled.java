/*
 * Data holder the JSON converter fills with the reason, code and mode given for a cancellation,
 * all kept as plain Strings.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class RequestCancelled {

	public String reason;
	public String code;
	public String mode;

}

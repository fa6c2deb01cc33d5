/*
 * Public-field record filled by the JSON converter, with an identifier, a type and a reopenable
 * flag.
 */
package evlarix.integracao.ifood.jsonv2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD",
    "UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"},
        justification = "Falso positivo porque a classe é usada pelo conversor json")
public class Reopenable {
	public String identifier;
	public String type;
	// Boxed Boolean, so an absent flag reads as null rather than false.
	public Boolean reopenable;
}

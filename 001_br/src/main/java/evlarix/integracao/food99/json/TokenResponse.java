/*
 * Data holder for a token reply read from JSON; fields are named in snake_case, and expires_in is
 * a boxed Long, so an absent value stays null.
 */
package evlarix.integracao.food99.json;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = {
		"URF_UNREAD_PUBLIC_OR_PROTECTED_FIELD", 
		"UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", 
		"UWF_UNWRITTEN_PUBLIC_OR_PROTECTED_FIELD"
}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class TokenResponse {

	public String access_token;
	public String token_type;
	public Long expires_in;

}

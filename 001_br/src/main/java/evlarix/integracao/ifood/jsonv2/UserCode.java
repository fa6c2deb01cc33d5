/*
 * Public-field record of user code, code verifier, verification URLs and expiry, filled by the
 * JSON converter.
 */
package evlarix.integracao.ifood.jsonv2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "UUF_UNUSED_PUBLIC_OR_PROTECTED_FIELD", justification = "Falso positivo porque a classe é usada pelo conversor json")
public class UserCode {
	public String userCode;
	public String authorizationCodeVerifier;
	public String verificationUrl;
	public String verificationUrlComplete;
	/**
	 * Boxed, so it is null when the response omits expiresIn.
	 */
	public Long expiresIn;
}

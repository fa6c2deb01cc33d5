/*
 * Holds status details that XStream reads from the elements origem, sistema, cod_status and
 * msg_status; the last two land in fields named status and mensagemStatus. A static helper also
 * reverses a character-wise XOR keyed on whoever calls it.
 */
package br.telnerio.commons.domain.pojo.systax;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class SystaxStatus {

	@XStreamAlias("origem")
	private String origem;

	@XStreamAlias("sistema")
	private String sistema;

	@XStreamAlias("cod_status")
	private String status;

	@XStreamAlias("msg_status")
	private String mensagemStatus;

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getSistema() {
		return sistema;
	}

	public void setSistema(String sistema) {
		this.sistema = sistema;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMensagemStatus() {
		return mensagemStatus;
	}

	public void setMensagemStatus(String mensagemStatus) {
		this.mensagemStatus = mensagemStatus;
	}

	// Decodes a string, keyed on the calling method and class names.
	public static String transform(final Object v) {
		String encoded = (String) v;
		// Frame 0 of a throwable created here is this method, so frame 1 is the direct caller;
		// calling through a wrapper changes the key.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName())
				.toString();
		int keyEnd = key.length() - 1;
		char[] decoded = new char[encoded.length()];

		// Walks from the last character back, applying mask 48 and then mask 72 to two characters
		// per key character, and restarts the key at its end when it runs out; an argument that is
		// not a String fails the cast, and null fails on length().
		for (int i = encoded.length() - 1, k = keyEnd; i >= 0;) {
			decoded[i] = (char) (48 ^ (encoded.charAt(i) ^ key.charAt(k)));
			i--;
			if (i < 0)
				break;
			decoded[i] = (char) (72 ^ (encoded.charAt(i) ^ key.charAt(k)));
			i--;
			k--;
			if (k < 0)
				k = keyEnd;
		}
		return new String(decoded);
	}
}

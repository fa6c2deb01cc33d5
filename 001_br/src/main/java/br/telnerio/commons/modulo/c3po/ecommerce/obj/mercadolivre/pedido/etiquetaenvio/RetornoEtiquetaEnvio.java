/*
 * Binds the status and message fields of a JSON reply to a plain bean through Jackson. It also
 * offers a static helper that rebuilds text from an encoded string, using the caller's class and
 * method name as the key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.etiquetaenvio;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoEtiquetaEnvio {

	@JsonProperty("status")
	private String status;

	@JsonProperty("message")
	private String mensagem;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	// Decodes a string using a key built from the calling class and method names
	public static String decodeText(Object encoded) {
		// Frame 0 is decodeText itself, so frame 1 is its caller; moving a call to another method
		// or class changes the key and so the output.
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyEnd = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int keyIndex = keyEnd;
		int index = length - 1;
		while (index >= 0) {
			// The loop works from the last character back, two characters per key character: for
			// length 3, positions 2 and 1 use the key's last character and position 0 uses the one
			// before it.
			decoded[index] = (char) (47 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (57 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyEnd;
			}
		}
		return new String(decoded);
	}

}

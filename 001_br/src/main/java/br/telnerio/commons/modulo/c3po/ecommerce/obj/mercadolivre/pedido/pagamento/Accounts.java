/*
 * Holds the from and to strings of a JSON object bound by Jackson. It also has a static decoder
 * whose key is the calling class name followed by the calling method name, read from the stack.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Accounts {

	@JsonProperty("from")
	private String from;
	@JsonProperty("to")
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	// Decodes a string using a key built from the calling class and method names
	public static String decodeText(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyEnd = key.length() - 1;
		// A non-String argument fails here with ClassCastException, and null fails on length()
		// just below; an empty string returns an empty string without reading the key.
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int keyIndex = keyEnd;
		int index = length - 1;
		while (index >= 0) {
			decoded[index] = (char) (80 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (26 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyEnd;
			}
		}
		return new String(decoded);
	}

}

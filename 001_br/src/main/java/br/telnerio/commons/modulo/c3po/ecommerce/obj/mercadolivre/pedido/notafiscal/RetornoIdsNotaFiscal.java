/*
 * Binds a JSON ids array to a list of strings through Jackson. It also adds a static helper that
 * rebuilds text from an encoded string, keyed on the calling class and method name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.notafiscal;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoIdsNotaFiscal {

	@JsonProperty("ids")
	private List<String> listaIds;

	public List<String> getListaIds() {
		return listaIds;
	}

	public void setListaIds(List<String> listaIds) {
		this.listaIds = listaIds;
	}

	// Decodes a string using a key built from the calling class and method names
	public static String decodeText(Object encoded) {
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();
		int keyEnd = key.length() - 1;
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int keyIndex = keyEnd;
		int index = length - 1;
		while (index >= 0) {
			// Positions counted from the end alternate between the two constants, and the key
			// index moves back only after each pair, wrapping to the key's last character once it
			// drops below zero.
			decoded[index] = (char) (18 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (104 ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = keyEnd;
			}
		}
		return new String(decoded);
	}

}

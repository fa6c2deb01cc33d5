/*
 * Wraps a single-order lookup response, mapping the JSON key "data" to the order, and adds a
 * static decoder keyed on its caller.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaPedidoMagazordEcommerce {
	
	@JsonProperty(value = "data")
	private PedidoCompletoMagazordEcommerce pedido;

	public PedidoCompletoMagazordEcommerce getPedido() {
		return pedido;
	}
	public void setPedido(PedidoCompletoMagazordEcommerce pedido) {
		this.pedido = pedido;
	}
	// Decodes from the last character backwards; the key is the caller's method name followed by its class name
	public static String decrypt(Object encrypted) {
		// Frame 0 is decrypt itself, so frame 1 is the calling method. Because the key is built
		// from that caller, moving the call to another method or class changes the output.
		StackTraceElement caller = (new LinkageError()).getStackTrace()[1];
		String key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
		int lastKeyIndex = key.length() - 1;
		String text = (String) encrypted;
		int length = text.length();
		char[] chars = new char[length];
		int secondKey = 109;
		int firstKey = 35;
		int keyIndex = lastKeyIndex;
		int index = length - 1;

		// The key index steps back once for every two characters and wraps to the end of the key.
		while (index >= 0) {
			chars[index] = (char) (firstKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (secondKey ^ (text.charAt(index) ^ key.charAt(keyIndex)));
			index--;
			keyIndex--;
			if (keyIndex < 0) {
				keyIndex = lastKeyIndex;
			}
		}

		return new String(chars);
	}
}

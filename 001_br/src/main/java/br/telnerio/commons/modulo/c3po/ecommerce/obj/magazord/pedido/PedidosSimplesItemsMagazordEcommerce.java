/*
 * Maps the "items" array of an order-list page to a list of orders, and adds static helpers that
 * turn an Object into a String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidosSimplesItemsMagazordEcommerce {

	/**
	 * This stays null when the "items" key is absent.
	 */
	@JsonProperty(value = "items")
	private List<PedidosSimplesMagazordEcommerce> listaPedidos;

	public List<PedidosSimplesMagazordEcommerce> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidosSimplesMagazordEcommerce> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
	// Decodes from the last character backwards, alternating two XOR keys
	public static String decrypt(Object encrypted) {
		String text = (String) encrypted;
		int length = text.length();
		char[] chars = new char[length];
		int secondKey = 56;
		int firstKey = 1;
		int index = length - 1;

		// With 2 characters, position 1 is XORed with 1 and position 0 with 56.
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (text.charAt(index) ^ secondKey);
			index--;
		}

		return new String(chars);
	}


	/**
	 * Both helpers below only cast the argument to String and return it unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}

/*
 * Binds an IP address, two untyped values and a list of Item objects from JSON through Jackson. It
 * also carries a keyless alternating XOR decoder and three static methods that only cast their
 * argument.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AdditionalInfo {

	@JsonProperty("ip_address")
	private String ipAddress;
	@JsonProperty("nsu_processadora")
	private Object nsuProcessadora;
	/**
	 * Both of these fields are Object, so they take any JSON value as Jackson builds it, with no
	 * conversion.
	 */
	@JsonProperty("available_balance")
	private Object availableBalance;
	@JsonProperty("items")
	private List<Item> items = null;

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public Object getNsuProcessadora() {
		return nsuProcessadora;
	}

	public void setNsuProcessadora(Object nsuProcessadora) {
		this.nsuProcessadora = nsuProcessadora;
	}

	public Object getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(Object availableBalance) {
		this.availableBalance = availableBalance;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	// Decodes a string by XOR-ing its characters alternately with two fixed values
	public static String decodeText(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			// There is no key, so the result depends only on position: for length 3, positions 2
			// and 0 use 105 and position 1 uses 39.
			decoded[index] = (char) (text.charAt(index) ^ 105);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (text.charAt(index) ^ 39);
			index--;
		}
		return new String(decoded);
	}


	/**
	 * Returns the argument cast to String and unchanged; null passes through, and a non-String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same plain cast; no text is read or changed.
	 */
	public static String lerTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

/*
 * Holds the status string sent under the JSON key status when updating a WooCommerce order, plus
 * static String helpers where decode undoes a two-key XOR and the others only cast.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizaStatusPedidoEcommerceWooCommerce {
	
	@JsonProperty(value = "status") 
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	// XOR-decodes the string from the end, alternating between two keys
	public static String decode(Object obj) {
		String str = (String) obj;
		int len = str.length();
		char[] bufStr1 = new char[len];
		// Starts at the final index; an empty string returns empty, and for odd lengths index 0 is
		// masked with j.
		int i = len - -(-1);
		int j = -(-5) << -(-4) ^ (-(-2) ^ -(-5));
		int k = -(-5) << -(-3) ^ (1 ^ 3);
		while (i >= 0) {
			bufStr1[i] = (char) (str.charAt(i--) ^ j);
			if (i < 0) {
			} else {
				bufStr1[i] = (char) (str.charAt(i--) ^ k);
			}
		}
		return new String(bufStr1);
	}

	

	/**
	 * Both this and decodificar only cast, so any non-String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

/*
 * Binds an original amount and a refunded amount from JSON through Jackson, plus a keyless
 * alternating XOR decoder and two pass-through casts.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Amounts {

	@JsonProperty("original")
	private Double original;
	/**
	 * Both values are boxed types, so an absent field stays null rather than zero.
	 */
	@JsonProperty("refunded")
	private Integer refunded;

	public Double getOriginal() {
		return original;
	}

	public void setOriginal(Double original) {
		this.original = original;
	}

	public Integer getRefunded() {
		return refunded;
	}

	public void setRefunded(Integer refunded) {
		this.refunded = refunded;
	}

	// Decodes a string by XOR-ing its characters alternately with two fixed values
	public static String decodeText(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			// For length 4, positions 3 and 1 use 14 and positions 2 and 0 use 29; there is no
			// key, so the call site does not matter.
			decoded[index] = (char) (text.charAt(index) ^ 14);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (text.charAt(index) ^ 29);
			index--;
		}
		return new String(decoded);
	}


	/**
	 * Returns the argument cast to String; obterNome below does the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

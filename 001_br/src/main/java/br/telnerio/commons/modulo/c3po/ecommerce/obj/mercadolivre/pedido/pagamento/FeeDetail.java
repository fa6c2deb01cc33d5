/*
 * Binds a fee's amount, payer and type from JSON through Jackson. It also has a keyless
 * alternating XOR decoder and two static methods that only cast their argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FeeDetail {

	@JsonProperty("amount")
	private Double amount;
	@JsonProperty("fee_payer")
	private String feePayer;
	@JsonProperty("type")
	private String type;

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public String getFeePayer() {
		return feePayer;
	}

	public void setFeePayer(String feePayer) {
		this.feePayer = feePayer;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	// Decodes a string by XOR-ing its characters alternately with two fixed values
	public static String decodeText(Object encoded) {
		String text = (String) encoded;
		int length = text.length();
		char[] decoded = new char[length];
		int index = length - 1;
		while (index >= 0) {
			// For length 2, position 1 uses 6 and position 0 uses 120; an odd length gives its
			// first character the value 6.
			decoded[index] = (char) (text.charAt(index) ^ 6);
			index--;
			if (index < 0) {
				break;
			}
			decoded[index] = (char) (text.charAt(index) ^ 120);
			index--;
		}
		return new String(decoded);
	}


	/**
	 * Returns the argument cast to String; decodificar below does the same, and null passes
	 * through both.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

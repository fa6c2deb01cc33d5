/*
 * Holds one variation attribute as read from JSON (name, id and the chosen "option" text), plus
 * two static string helpers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class VariacaoAtributoEcommerceWooCommerce {

	@JsonProperty("name")
	private String nome;
	
	@JsonProperty("id")
	private String id;
	
	@JsonProperty("option")
	private String descricaoVariacao;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}

	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}
	
	/**
	 * Casts input to String, so a non-String argument throws ClassCastException and null throws
	 * NullPointerException. Starting from the last character, it XORs characters with 80 and 79 in
	 * turn; for length 3, index 2 uses 80, index 1 uses 79 and index 0 uses 80.
	 */
	public static String decodificar(final Object input) {

		final String value = (String) input;

		final int chaveUltimo = 80;

		final int chavePenultimo = 79;

		final char[] decoded = new char[value.length()];

		// percorre do último caractere ao primeiro, alternando as duas chaves de XOR
		int index = decoded.length - 1;
		while (index >= 0) {

			decoded[index] = (char) (value.charAt(index) ^ chaveUltimo);
			index--;

			// Stops an odd-length input before it reads index -1.
			if (index < 0) {
				break;
			}

			decoded[index] = (char) (value.charAt(index) ^ chavePenultimo);
			index--;

		}

		return new String(decoded);
	}	

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

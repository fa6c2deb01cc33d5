/*
 * Carries the product id, variation id and CFOP that Jackson binds to the product_id, variation_id
 * and cfop keys. Its static helpers cast an Object to String, and only decodificar also changes
 * the characters, by XOR.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>
 * Classe que representa as informações CFOP do produto que vem da nota emitida.
 * </p>
 */
public class CadastrarProdudoCfopNotaEcommerceTrayCommerce {

	@JsonProperty("product_id")
	private Long idProdutoEcommerce;

	@JsonProperty("variation_id")
	private Long idVariacaoEcommerce;

	@JsonProperty("cfop")
	private String cfop;

	public Long getIdProdutoEcommerce() {
		return idProdutoEcommerce;
	}

	public void setIdProdutoEcommerce(Long idProdutoEcommerce) {
		this.idProdutoEcommerce = idProdutoEcommerce;
	}

	public Long getIdVariacaoEcommerce() {
		return idVariacaoEcommerce;
	}

	public void setIdVariacaoEcommerce(Long idVariacaoEcommerce) {
		this.idVariacaoEcommerce = idVariacaoEcommerce;
	}

	public String getCfop() {
		return cfop;
	}

	public void setCfop(String cfop) {
		this.cfop = cfop;
	}

	/**
	 * Decodifica um texto ofuscado, aplicando XOR alternado a partir do último caractere.
	 */
	public static String decodificar(Object target) {
		// A non-String argument fails this cast with ClassCastException, and null fails at
		// length() with NullPointerException.
		final String texto = (String) target;
		final int tamanho = texto.length();
		final char[] resultado = new char[tamanho];
		final int chaveAlternada = 8;
		final int chaveUltimo = 11;
		int indice = tamanho - 1;

		// Characters are taken from the end: the last is XORed with 11, the one before with 8, and
		// so on alternating, so "ab" becomes "ii". Running it again on the result restores the
		// input.
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveUltimo);
			indice--;
			if (indice < 0) break;
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveAlternada);
			indice--;
		}
		return new String(resultado);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}
}

/*
 * Sends a single Long under the status_id JSON key through Jackson. Beside it are static helpers
 * that cast an Object to String, and decodificar XORs characters from the end with 41 and 74
 * alternately.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AtualizarStatusPedidoEcommerceTrayCommerce {

	@JsonProperty(value = "status_id")
	private Long status;

	public Long getStatus() {
		return status;
	}

	public void setStatus(Long status) {
		this.status = status;
	}
	
	/**
	 * Decodifica um texto ofuscado, aplicando XOR alternado a partir do último caractere.
	 */
	public static String decodificar(Object target) {
		final String texto = (String) target;
		final int tamanho = texto.length();
		final char[] resultado = new char[tamanho];
		final int chaveAlternada = 74;
		final int chaveUltimo = 41;
		int indice = tamanho - 1;

		// An empty string skips the loop and returns an empty string.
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

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

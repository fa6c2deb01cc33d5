/*
 * Holds one option value under the JSON key pt. It also has static helpers that turn an Object
 * into a String, one of them by reversing an XOR mask.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.variacao;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValorVariacaoCommerceNuvemShopEcommerce {
	
	@JsonProperty("pt")
	private String valorPt;

	public String getValorPt() {
		return valorPt;
	}

	public void setValorPt(String valorPt) {
		this.valorPt = valorPt;
	}

	// Decodifica o texto de tras para frente, alternando o XOR com 95 e 100
	public static String decodificar(Object codificado) {
		// The cast throws ClassCastException for a non-String, and null fails with a
		// NullPointerException at length(). An empty string gives an empty result.
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		final int chavePrimeira = 95;
		final int chaveSegunda = 100;
		int index = tamanho - 1;
		// Example with length 3: index 2 is XORed with 95, index 1 with 100 and index 0 with 95.
		// The mask depends on the distance from the end, not from the start.
		while (index >= 0) {
			resultado[index] = (char) (texto.charAt(index) ^ chavePrimeira);
			index--;
			if (index < 0) {
				break;
			}
			resultado[index] = (char) (texto.charAt(index) ^ chaveSegunda);
			index--;
		}
		return new String(resultado);
	}
	
	
	
	


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}

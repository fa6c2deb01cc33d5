/*
 * Holds a list of key/value entries for an order's payment details. It also has the same static
 * XOR and cast helpers found in the other order classes, here with keys 97 and 1, plus a second
 * cast-only helper, pedidoTexto.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.KeyValorMagentoEcommerce;

import java.util.List;

public class PedidoInfomacaoPagamentoMagentoEcommerce {
	
	private List<KeyValorMagentoEcommerce> listaValores;

	public List<KeyValorMagentoEcommerce> getListaValores() {
		return listaValores;
	}

	public void setListaValores(List<KeyValorMagentoEcommerce> listaValores) {
		this.listaValores = listaValores;
	}
	
	// Percorre o texto do fim ao inicio, alternando duas chaves XOR por caractere
	public static String decodificarTexto(Object valor) {
		// The last character is XORed with 97 and the one before it with 1, alternating toward
		// index 0. For a 2-character text, index 1 uses 97 and index 0 uses 1.
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int chaveSeguinte = 1;
		int chaveUltimo = 97;
		int indice = tamanho - 1;
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveUltimo);
			indice--;
			if (indice < 0) {
				break;
			}
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveSeguinte);
			indice--;
		}
		return new String(resultado);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as IiIIiiiiiiIiiI; a non-String argument throws ClassCastException.
	 */
	public static String pedidoTexto(Object texto) {
		return (String) texto;
	}
}

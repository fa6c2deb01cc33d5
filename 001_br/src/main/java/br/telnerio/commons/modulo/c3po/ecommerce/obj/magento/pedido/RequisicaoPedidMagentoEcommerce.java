/*
 * Wraps the list of orders read from the JSON "items" array. It also has the same static XOR and
 * cast helpers as the other order classes, here with 62 for the last character and 67 for the one
 * before it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RequisicaoPedidMagentoEcommerce {

	/**
	 * Null when the payload has no "items" key. An empty JSON array gives an empty list.
	 */
	@JsonProperty("items")
	private List<PedidoMagentoEcommerce> listaPedidos;

	public List<PedidoMagentoEcommerce> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidoMagentoEcommerce> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
	
	// Percorre o texto do fim ao inicio, alternando duas chaves XOR por caractere
	public static String decodificarTexto(Object valor) {
		// The key used for index 0 depends on the length's parity. For length 3, indices 2, 1 and
		// 0 use 62, 67 and 62. For length 4, indices 3 to 0 use 62, 67, 62 and 67.
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int chaveSeguinte = 67;
		int chaveUltimo = 62;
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


	/**
	 * Returns the argument cast to String; a non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * <p>
 * Classe que representa a &lt;LISTA&gt; de status de pedidos cadastrados
 * no E-commerce.
 * </p>
 */
public class ConsultaListaStatusPedidosCadastradosEcommerceTrayCommerce{
	
	/**
	 * Filled from the "OrderStatuses" array, where each element wraps one status under
	 * "OrderStatus".
	 */
	@JsonProperty("OrderStatuses")
	private List<ConsultaStatusPedidosCadastradosEcommerceTrayCommerce> ListaStatusPedidos;

	public List<ConsultaStatusPedidosCadastradosEcommerceTrayCommerce> getStatusPedidos() {
		return ListaStatusPedidos;
	}

	public void setStatusPedidos(List<ConsultaStatusPedidosCadastradosEcommerceTrayCommerce> listaAtributos) {
		this.ListaStatusPedidos = listaAtributos;
	}

	/**
	 * Decodifica um texto ofuscado, aplicando XOR alternado a partir do último caractere.
	 */
	public static String decodificar(Object target) {
		final String texto = (String) target;
		final int tamanho = texto.length();
		final char[] resultado = new char[tamanho];
		final int chaveAlternada = 14;
		final int chaveUltimo = 100;
		int indice = tamanho - 1;

		// Starts at the last character with 100, then 14, alternating. An odd-length text uses 100
		// on both its first and last character.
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
}

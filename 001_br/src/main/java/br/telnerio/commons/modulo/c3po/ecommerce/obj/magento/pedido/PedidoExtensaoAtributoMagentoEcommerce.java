/*
 * Holds two lists that Jackson reads from an order's extension data: shipping assignments under
 * "shipping_assignments" and extra payment info under "payment_additional_info". It also has two
 * static string helpers that do not touch these fields. decodificarTexto XORs each character with
 * one of two fixed keys. IiIIiiiiiiIiiI only casts its argument to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoExtensaoAtributoMagentoEcommerce {

	@JsonProperty("shipping_assignments")
	private List<PedidoEnvioRemessaMagentoEcommerce> listaEnvio;

	@JsonProperty("payment_additional_info")
	private List<PedidoInfomacaoPagamentoMagentoEcommerce> listaInformacaoPagamento;

	public List<PedidoEnvioRemessaMagentoEcommerce> getListaEnvio() {
		return listaEnvio;
	}

	public void setListaEnvio(List<PedidoEnvioRemessaMagentoEcommerce> listaEnvio) {
		this.listaEnvio = listaEnvio;
	}

	public List<PedidoInfomacaoPagamentoMagentoEcommerce> getListaInformacaoPagamento() {
		return listaInformacaoPagamento;
	}

	public void setListaInformacaoPagamento(List<PedidoInfomacaoPagamentoMagentoEcommerce> listaInformacaoPagamento) {
		this.listaInformacaoPagamento = listaInformacaoPagamento;
	}

	// Percorre o texto do fim ao inicio, alternando duas chaves XOR por caractere
	public static String decodificarTexto(Object valor) {
		// A non-String argument throws ClassCastException, and null fails at length(). Keys are
		// chosen by position from the end: for a 3-character text, indices 2 and 0 use 47 and
		// index 1 uses 14. An empty string returns empty. XOR undoes itself, so applying the
		// method twice restores the input.
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int chaveSeguinte = 14;
		int chaveUltimo = 47;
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
	 * Returns the argument cast to String and nothing else. A non-String argument throws
	 * ClassCastException, and null passes through as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

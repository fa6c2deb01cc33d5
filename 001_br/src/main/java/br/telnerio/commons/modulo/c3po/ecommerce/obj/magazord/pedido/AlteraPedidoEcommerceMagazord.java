/*
 * Request body for changing an order: an optional status code plus tracking and invoice lists,
 * each written under its own JSON key. Two static helpers turn an Object into a String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AlteraPedidoEcommerceMagazord {

	/**
	 * NON_NULL means a field left null is left out of the JSON, so a caller sends only the parts
	 * it sets.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty(value = "situacao")
	private Long situacao;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty(value = "pedidoRastreio")
	private List<PedidoRastreioEcommerceMagazord>  listaRastreio;
	
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonProperty(value = "notaFiscal")
	private List<PedidoNotaFiscalEcommerceMagazord> listaNotaFiscal;
	

	
	public Long getSituacao() {
		return situacao;
	}
	public void setSituacao(Long situacao) {
		this.situacao = situacao;
	}
	public List<PedidoRastreioEcommerceMagazord> getListaRastreio() {
		return listaRastreio;
	}
	public void setListaRastreio(List<PedidoRastreioEcommerceMagazord> listaRastreio) {
		this.listaRastreio = listaRastreio;
	}
	public List<PedidoNotaFiscalEcommerceMagazord> getListaNotaFiscal() {
		return listaNotaFiscal;
	}
	public void setListaNotaFiscal(List<PedidoNotaFiscalEcommerceMagazord> listaNotaFiscal) {
		this.listaNotaFiscal = listaNotaFiscal;
	}
	// Decodes from the last character backwards, alternating two XOR keys
	public static String decrypt(Object encrypted) {
		String text = (String) encrypted;
		int length = text.length();
		char[] chars = new char[length];
		int secondKey = 49;
		int firstKey = 66;
		int index = length - 1;

		// With 3 characters, positions 2 and 0 are XORed with 66 and position 1 with 49. An empty
		// input skips the loop and gives an empty string.
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (text.charAt(index) ^ secondKey);
			index--;
		}

		return new String(chars);
	}

	/**
	 * This is a plain cast to String. A non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

/*
 * Wraps a list of product attributes under the JSON key attributes for a WooCommerce product
 * update, reusing the attribute type from product registration. It adds static helpers that turn
 * an Object into a String, where decode also undoes a two-key character XOR.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizaProdutoAtributoEcommerceWooCommerce {
	
	@JsonProperty(value = "attributes")
	List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributosEcommerceWooCommerce;

	public List<CadastroProdutoAtributoEcommerceWooCommerce> getListaAtributosEcommerceWooCommerce() {
		return listaAtributosEcommerceWooCommerce;
	}

	public void setListaAtributosEcommerceWooCommerce(
			List<CadastroProdutoAtributoEcommerceWooCommerce> listaAtributosEcommerceWooCommerce) {
		this.listaAtributosEcommerceWooCommerce = listaAtributosEcommerceWooCommerce;
	}

	// XOR-decodes the string from the end, alternating between two keys
	public static String decode(Object obj) {
		String str = (String) obj;
		int length = str.length();
		char[] decodeStr = new char[length];
		// Each pass consumes up to two characters, masking the later one with j and the earlier
		// one with k, until index 0 has been passed; an empty input returns an empty string.
		int i = length - -(-1);
		int j = (-(-3) ^ -(-5)) << -(-4) ^ (1 ^ 3 ^ -(-5)) << (2 ^ 3);
		int k = -(-4) << -(-4) ^ (-(-2) ^ -(-5)) << (4 ^ 5);
		while (i >= 0) {
			decodeStr[i] = (char) (str.charAt(i--) ^ j);
			if (i < 0) {
			} else {
				decodeStr[i] = (char) (str.charAt(i--) ^ k);
			}
		}
		return new String(decodeStr);
	}

	/**
	 * This and the next two helpers only cast, so null comes back as null and other types throw
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String ofuscado(Object texto) {
		return (String) texto;
	}
}

/*
 * Carries a product's image list as images for a WooCommerce update. Its static decode reverses a
 * character XOR whose mask comes from two fixed keys and the name of whichever class and method
 * called it.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AtualizaProdutoImagensEcommerceWooCommerce {
	
	@JsonProperty("images")
	private List<ProdutoImagemEcommerceWooCommerce> listaImagens;

	public List<ProdutoImagemEcommerceWooCommerce> getListaImagens() {
		return listaImagens;
	}

	public void setListaImagens(List<ProdutoImagemEcommerceWooCommerce> listaImagens) {
		this.listaImagens = listaImagens;
	}

	// XOR-decodes the string using two alternating keys and the caller's class and method name
	public static String decode(Object obj) {
		String str = (String) obj;
		// Index 1 of this fresh stack trace is the frame that called decode, so the same input
		// yields different text when called from elsewhere.
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		String s = new StringBuffer(stack[4 ^ 5].getClassName()).append(
				stack[4 ^ 5].getMethodName()).toString();
		int pos = s.length() - (2 ^ 3);
		int key = -(-4) << -(-3) ^ -(-5);
		int key2 = -(-1) << -(-3);
		int initPos = pos;
		int strLen = str.length();
		char[] decodeStr = new char[strLen];
		int i = strLen - (3 >> 1);
		int k = pos, indexStr = i;
		// Every two output characters consume one character of the caller name, read from its end
		// and wrapped back to the end when used up; null input throws on length.
		while (indexStr >= 0) {
			decodeStr[indexStr] = (char) (key2 ^ (str.charAt(indexStr--) ^ s.charAt(k)));
			if (indexStr < 0)
				break;
			decodeStr[indexStr] = (char) (key ^ (str.charAt(indexStr--)
					^ s.charAt(k--)));
			if (k < 0)
				k = initPos;
		}
		return new String(decodeStr);
	}

}

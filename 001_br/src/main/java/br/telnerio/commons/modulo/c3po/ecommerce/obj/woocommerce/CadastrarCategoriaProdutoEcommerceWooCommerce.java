/*
 * Describes a new WooCommerce product category as a name plus an optional parent id. It adds a
 * static decode that unmasks a string with two fixed keys and the caller's class and method name,
 * and a plain cast helper.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CadastrarCategoriaProdutoEcommerceWooCommerce {

	@JsonProperty(value="name")
	private String nome;
	
	@JsonProperty(value="parent")
	private Long idPai;
	
	public CadastrarCategoriaProdutoEcommerceWooCommerce() {}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Long getIdPai() {
		return idPai;
	}

	public void setIdPai(Long idPai) {
		this.idPai = idPai;
	}
	
	// XOR-decodes the string using two alternating keys and the caller's class and method name
	public static String decode(Object obj) {
		String str = (String) obj;
		StackTraceElement[] stack = new LinkageError().getStackTrace();
		// Both the class name and the method name come from stack index 1, the frame that invoked
		// decode.
		String s = new StringBuffer(stack[5>>2].getClassName()).append(
			stack[4^5].getMethodName()).toString();
		int pos = s.length() - (2 ^ 3);
		int key2 = -(-5) << -(-4) ^ (-(-2) << -(-2) ^ -(-3));
		int key = -(-5) << -(-4) ^ -(-1) << -(-1);
		int strLen = str.length();
		char[] decodeStr = new char[strLen];
		int i = strLen - (2 ^ 3);
		// k walks the caller name from its end and resets to pos once it drops below zero, so a
		// name shorter than half the input is reused in cycles.
		int k = pos, indexS2 = pos, indexStr = i;
		while (indexStr >= 0) {
			decodeStr[indexStr] = (char) (key2 ^ (str.charAt(indexStr--) ^ s.charAt(k)));
			if (indexStr < 0)
				break;
			decodeStr[indexStr] = (char) (key ^ (str.charAt(indexStr--)
					^ s.charAt(k--)));
			if (k < 0)
				k = indexS2;
		}
		return new String(decodeStr);
	}


	/**
	 * Only casts; null passes through and other types throw ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

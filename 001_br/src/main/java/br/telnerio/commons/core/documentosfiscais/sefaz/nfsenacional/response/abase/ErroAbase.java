/*
 * Holds one error entry of a response: the code, description and suggested correction read from
 * Codigo, Descricao and Correcao. It also has a keyed XOR decode helper and an identity cast
 * helper.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.abase;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Erro")
public class ErroAbase {
	
	@XStreamAlias("Codigo")
	private String codigo;
	
	@XStreamAlias("Descricao")
	private String descricao;
	
	@XStreamAlias("Correcao")
	private String correcao;
	
	
	public String getCorrecao() {
		return correcao;
	}

	public void setCorrecao(String correcao) {
		this.correcao = correcao;
	}
	
	public String getCodigo() {
		return codigo;
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	
	// Decodes a string XOR-encoded with a key built from the caller's class and method names
	public static String decode(Object str) {
		String encodingKey, encodedString;
		char[] result;
		int x, k, kln;
		StackTraceElement caller = new LinkageError().getStackTrace()[1];
		// The key is the class name then the method name, the reverse of the order used in
		// CancelarNfseResponseAbase, so the two helpers are not interchangeable.
		encodingKey = caller.getClassName() + caller.getMethodName();
		kln = encodingKey.length() - 1;
		k = kln;
		encodedString = (String) str;
		result = new char[encodedString.length()];
		for (x = encodedString.length() - 1; x >= 0; x--) {
			result[x] = (char) (82 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			if (--x < 0) {
				break;
			}
			result[x] = (char) (39 ^ (encodedString.charAt(x) ^ encodingKey.charAt(k)));
			k--;
			if (k < 0) k = kln;
		}
		return new String(result);
	}

	/**
	 * Returns its argument cast to String. A non-String argument throws ClassCastException, and
	 * null passes through as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

/*
 * Bean for an operator id and name. It also holds static text helpers that take an Object and cast
 * it to String.
 */
package br.telnerio.commons.core.integracaomercafacil.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Null id or name is omitted from serialized JSON instead of being written as null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OperatorMercafacil {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns a string of the same length in which each character is XORed with one of two int
	 * keys. The throwaway shift expressions below compute those keys.
	 */
	public static String decodeText(Object object) {
		String s = (String) object;

		int key = -(-4) << -(-4) ^ -(-1) << -(-1);
		int nu = -(-5) << -(-4) ^ (-(-3) << -(-2) ^ (4 ^ 5));
		char[] rtn = new char[s.length()];
		
		// Starts at the last index. The last character uses nu, the one before it uses key, and
		// the two alternate toward index 0.
		int iu = rtn.length - -(-1);
		// walks from the end, alternating between the two keys
		while (iu >= 0) {
			rtn[iu] = (char) (s.charAt(iu--) ^ nu);

			// Stops mid-pair when the input length is odd, so the first character takes nu instead
			// of key.
			if (iu < 0) break;
			rtn[iu] = (char) (s.charAt(iu--) ^ key);
		}

		return new String(rtn);
	}


	/**
	 * Both this method and obterTexto return the argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}

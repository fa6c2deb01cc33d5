/*
 * Data holder for a grouping entry, built from an alias and a flag that defaults to false, plus
 * static string helpers that other code can call.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;

public class Agrupamento implements Serializable {
	private static final long serialVersionUID = 1;
	private String alias;
	
	private boolean funcao = false;
	public Agrupamento() {
		super();
	}
	
	public Agrupamento(String alias) {
		super();
		this.alias = alias;
	}

	public Agrupamento(String alias, boolean funcao) {
		super();
		this.alias = alias;
		this.funcao = funcao;
	}

	public String getAlias() {
		return alias;
	}


	public boolean isFuncao() {
		return funcao;
	}


	public void setFuncao(boolean funcao) {
		this.funcao = funcao;
	}

	/**
	 * Casts the argument, so a non-String throws ClassCastException and null throws
	 * NullPointerException; the result has the same length as the input.
	 */
	public static String xorString(Object string){
		String str = (String) string;
		char[] achars = new char[str.length()];
		// from the last char backwards, alternating the keys 48 and 66
		for(int i = str.length() - 1; i >= 0; i--){
			achars[i] = (char) (str.charAt(i) ^ 48);
			if(--i < 0)
				break;
			achars[i] = (char) (str.charAt(i) ^ 66);
		}
		return new String(achars);
	}

	/**
	 * Returns its argument cast to String with no change, as do decodeText and decodificar.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodeText(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}

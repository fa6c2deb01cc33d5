/*
 * Holds a coalesce term: either a sub-select with an optional alias or fallback value, or a column
 * name with a fallback value. It also has a static helper that transforms a string with a key
 * taken from whoever calls it.
 */
package br.telnerio.commons.core.sql.usql;

import java.io.Serializable;
import java.math.BigDecimal;

public class Coalesce implements Serializable {
	
	private static final long serialVersionUID = 1;
	private USelect uSelect;
	private String alias;
	private String coluna;
	/**
	 * Typed as Object because the constructors store either a BigDecimal or a String here.
	 */
	private Object valor;
	
	public Coalesce() {
		super();
	}
	
	public Coalesce(USelect uSelect, String alias) {
		super();
		this.uSelect = uSelect;
		this.alias = alias;
	}
	
	public Coalesce(USelect aSelect) {
		super();
		this.uSelect = aSelect;
	}

	public Coalesce(USelect aSelect, BigDecimal value) {
		super();
		this.uSelect = aSelect;
		this.valor = value;
	}

	public Coalesce(String coluna, String valor) {
		super();
		this.coluna = coluna;
		this.valor = valor;
	}
	
	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getAlias() {
		return alias;
	}
	
	public USelect getUSelect() {
		return uSelect;
	}

	
	public String getColuna() {
		return coluna;
	}

	public Object getValor() {
		return valor;
	}

	/**
	 * The result depends on the calling class and method, so moving a call into another method or
	 * wrapping it in a helper changes the key and the output.
	 */
	public static String xorString(Object string){
		// the key is the caller's class name followed by its method name
		StackTraceElement[] ste = new LinkageError().getStackTrace();
		// Index 1 is the frame that called xorString; index 0 is xorString itself.
		StringBuffer sb = new StringBuffer(ste[1].getMethodName());
		sb.insert(0, ste[1].getClassName());
		String key = sb.toString();
		
		String str = (String) string;
		char[] achars = new char[str.length()];
		int k = key.length() - 1;
		// from the last char backwards, each key char serves a pair of chars
		for(int i = str.length() - 1; i >= 0; i--){
			// The last char of each pair is XORed with 90, the one before it with 80; both use the
			// same key char, which then steps back and wraps to the key's end.
			achars[i] = (char) (90 ^ (str.charAt(i) ^ key.charAt(k)));
			if(--i < 0)
				break;
			achars[i] = (char) (80 ^ (str.charAt(i) ^ key.charAt(k)));
			if(--k < 0)
				k = key.length() - 1;
		}
		return new String(achars);
	}
}

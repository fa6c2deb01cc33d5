/*
 * Wraps a StringBuilder with conditional appends that return this, so a message can be built in
 * one chained expression and read with toString.
 */
package br.telnerio.commons.core.util;

public class UnicoStringBuilder {

	private final StringBuilder sb = new StringBuilder();
	
	public UnicoStringBuilder appendIf(boolean condicao, String string) {
		if (condicao) {
			sb.append(string);
		}
		
		return this;
	}
	
	public UnicoStringBuilder appendIfElse(boolean condicao, String stringThen, String stringElse) {
		if (condicao) {
			sb.append(stringThen);
			
		} else {
			sb.append(stringElse);
			
		}
		
		return this;
	}
	
	public UnicoStringBuilder append(String string) {
		sb.append(string);
		
		return this;
	}
	
	@Override
	public String toString() {
		return sb.toString();
	}
}

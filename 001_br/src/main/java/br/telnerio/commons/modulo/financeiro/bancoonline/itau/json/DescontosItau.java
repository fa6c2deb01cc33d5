/*
 * Carries a discount type code and a list of discount entries for Jackson binding. It also has
 * static helpers that take an Object and return a String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DescontosItau {
	
	@JsonProperty("codigo_tipo_desconto")
	public String codigoTipoDesconto;
	
	public List<DescontoItau> descontos;

	public String getCodigoTipoDesconto() {
		return codigoTipoDesconto;
	}

	public void setCodigoTipoDesconto(String codigoTipoDesconto) {
		this.codigoTipoDesconto = codigoTipoDesconto;
	}

	public List<DescontoItau> getDescontos() {
		return descontos;
	}

	public void setDescontos(List<DescontoItau> descontos) {
		this.descontos = descontos;
	}

	// Decodes the text from the last character backwards, alternating two XOR keys.
	public static String decode(Object encoded) {
		// A null argument throws NullPointerException, a non-String throws ClassCastException, and
		// an empty string gives an empty string.
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		// Counting back from the last index, positions alternate between 75 and 98: for length 3,
		// index 2 and index 0 take 75 and index 1 takes 98.
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ 75);
			index--;
			// This exit handles odd lengths, where the step that writes index 0 has no partner
			// character left.
			if (index < 0) {
				break;
			}
			chars[index] = (char) (text.charAt(index) ^ 98);
			index--;
		}
		return new String(chars);
	}


	/**
	 * It only casts its argument, returning null for null and throwing ClassCastException for a
	 * non-String; decodificar, descontosTexto and obterNome below do the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String descontosTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

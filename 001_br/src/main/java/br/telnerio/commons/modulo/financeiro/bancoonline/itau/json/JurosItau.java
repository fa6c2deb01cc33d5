/*
 * Jackson-bound interest settings: an int type code, a LocalDate and a BigDecimal amount under
 * snake_case keys, plus two static string helpers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.time.LocalDate;

public class JurosItau {
	
	/**
	 * This is a primitive int, so a missing key leaves 0 rather than null.
	 */
	@JsonProperty("codigo_tipo_juros")
	public int codigoTipoJuros;
	
	@JsonProperty("data_juros")
	public LocalDate dataJuros;
	
	@JsonProperty("valor_juros")
	public BigDecimal valorJuros;

	public int getCodigoTipoJuros() {
		return codigoTipoJuros;
	}

	public void setCodigoTipoJuros(int codigoTipoJuros) {
		this.codigoTipoJuros = codigoTipoJuros;
	}

	public LocalDate getDataJuros() {
		return dataJuros;
	}

	public void setDataJuros(LocalDate dataJuros) {
		this.dataJuros = dataJuros;
	}

	public BigDecimal getValorJuros() {
		return valorJuros;
	}

	public void setValorJuros(BigDecimal valorJuros) {
		this.valorJuros = valorJuros;
	}

	// Decodes the text from the last character backwards, alternating two XOR keys.
	public static String decode(Object encoded) {
		// A null argument throws NullPointerException and a non-String throws ClassCastException;
		// an empty string returns empty.
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		// Working back from the end, alternate characters are XORed with 76 and with 1: for length
		// 2, index 1 takes 76 and index 0 takes 1.
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ 76);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (text.charAt(index) ^ 1);
			index--;
		}
		return new String(chars);
	}
	

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

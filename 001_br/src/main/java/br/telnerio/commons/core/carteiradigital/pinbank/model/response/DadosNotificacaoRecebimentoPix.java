/*
 * Maps a Pix receipt notification from JSON through Jackson, binding each capitalized JSON key to
 * a field. It also has static string helpers: one rebuilds a string by XOR-ing each character with
 * one of two alternating masks, and two others hand their argument back cast to String.
 */
package br.telnerio.commons.core.carteiradigital.pinbank.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DadosNotificacaoRecebimentoPix  {

	/**
	 * The annotations fix the JSON key names, so renaming a field does not change the mapping; the
	 * fields are public and writable without the setters.
	 */
	@JsonProperty("NsuPinbank")
	public String nsuPinbank;
	@JsonProperty("PinbankQrCodeId")
	public Long pinbankQrCodeId;
	/**
	 * Integer rather than int, so an amount missing from the JSON stays null instead of becoming
	 * 0.
	 */
	@JsonProperty("ValorPago")
	public Integer valorPago;
	@JsonProperty("ValorOriginal")
	public Integer valorOriginal;
	@JsonProperty("DataPagamento")
	public String dataPagamento;
	@JsonProperty("EndToEnd")
	public String endToEnd;

	
	public String getNsuPinbank() {
		return nsuPinbank;
	}

	public void setNsuPinbank(String nsuPinbank) {
		this.nsuPinbank = nsuPinbank;
	}

	public Long getPinbankQrCodeId() {
		return pinbankQrCodeId;
	}

	public void setPinbankQrCodeId(Long pinbankQrCodeId) {
		this.pinbankQrCodeId = pinbankQrCodeId;
	}

	public Integer getValorPago() {
		return valorPago;
	}

	public void setValorPago(Integer valorPago) {
		this.valorPago = valorPago;
	}

	public Integer getValorOriginal() {
		return valorOriginal;
	}

	public void setValorOriginal(Integer valorOriginal) {
		this.valorOriginal = valorOriginal;
	}

	public String getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(String dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getEndToEnd() {
		return endToEnd;
	}

	public void setEndToEnd(String endToEnd) {
		this.endToEnd = endToEnd;
	}

	// decodes a string masked with two alternating XOR keys, walking from the last character
	public static String IiIIiiiiiiIiiI(Object doc) {

		String out = null;
		// A non-String argument throws ClassCastException here, and a null one throws
		// NullPointerException on length().
		String s = (String) doc;
		// Parity is counted from the end: for length 4, indexes 3 and 1 use 59 and indexes 2 and 0
		// use 17.
		int maskOdd = 59;
		int maskEven = 17;
		char[] c = new char[s.length()];
		int m = c.length - 1;
		while (m >= 0) {
			c[m] = (char) (s.charAt(m) ^ maskOdd);
			// Stops an odd-length string after its first character, so index -1 is never read.
			if ((m -= 1) < 0) {
				break;
			}
			c[m] = (char) (s.charAt(m) ^ maskEven);
			m -= 1;
		}
		out = new String(c);
		c = null;
		return out;
	}


	/**
	 * Returns the argument unchanged as a String; a non-String throws ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}

	/**
	 * Same as decodificar: a plain cast with no transformation.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}
}

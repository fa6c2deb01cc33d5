/*
 * Holds a field name, a message and a value, bound by field name, plus two static string helpers.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class MensagemRetornoCampoItau {

	public String campo;
	public String mensagem;
	public String valor;


	public String getCampo() {
		return campo;
	}

	public void setCampo(String campo) {
		this.campo = campo;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	// Decodes the text from the last character backwards, alternating two XOR keys.
	public static String decode(Object encoded) {
		// A null argument throws NullPointerException after the cast; empty input gives an empty
		// string.
		String text = (String) encoded;
		int length = text.length();
		char[] chars = new char[length];
		// Characters an even distance from the end are XORed with 58 and the others with 67: for
		// length 3, indices 2 and 0 take 58 and index 1 takes 67.
		int index = length - 1;
		while (index >= 0) {
			chars[index] = (char) (text.charAt(index) ^ 58);
			index--;
			if (index < 0) {
				break;
			}
			chars[index] = (char) (text.charAt(index) ^ 67);
			index--;
		}
		return new String(chars);
	}


	/**
	 * Only casts to String, with no other change.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

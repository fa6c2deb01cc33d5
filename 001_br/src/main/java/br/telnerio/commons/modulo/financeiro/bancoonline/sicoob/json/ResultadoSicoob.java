/*
 * Holds a StatusSicoob and a BoletoSicoob and adds static helpers: decodificarTexto XORs each char
 * with one of two alternating masks, and the other three only cast their argument to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class ResultadoSicoob {

	public StatusSicoob status;
	public BoletoSicoob boleto;

	public StatusSicoob getStatus() {
		return status;
	}

	public void setStatus(StatusSicoob status) {
		this.status = status;
	}

	public BoletoSicoob getBoleto() {
		return boleto;
	}

	public void setBoleto(BoletoSicoob boleto) {
		this.boleto = boleto;
	}

	public static String decodificarTexto(final Object text) {
		final String inputString = (String) text;
		final int length = inputString.length();
		final char[] outputStringArray = new char[length];
		int textIndex = length - 1;
		int i = textIndex;
		/*
		 * Máscaras XOR alternadas, aplicadas a partir do fim do texto
		 */
		int bitsEvenIndex = 76;
		int bitsOddIndex = 21;
		// Walks from the last char back: for length 3, index 2 gets 76, index 1 gets 21 and index
		// 0 gets 76. Empty input returns an empty string, while null or non-String input throws.
		while (i >= 0) {
			outputStringArray[textIndex--] = (char) (inputString.charAt(i) ^ bitsEvenIndex);
			if (i-- <= 0) {
				break; //cláusula de guarda
			}
			outputStringArray[textIndex--] = (char) (inputString.charAt(i) ^ bitsOddIndex);
			i--;
		}

		return new String(outputStringArray);
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

/*
 * Holds a message and a request code, plus static helpers: decodificarTexto XORs chars with two
 * alternating masks, and IiIIiiiiiiIiiI only casts to String.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

public class ResultadoSolicitacaoMovimentacaoSicoob {

	public String mensagem;
	public String codigoSolicitacao;

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public String getCodigoSolicitacao() {
		return codigoSolicitacao;
	}

	public void setCodigoSolicitacao(String codigoSolicitacao) {
		this.codigoSolicitacao = codigoSolicitacao;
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
		int bitsEvenIndex = 3;
		int bitsOddIndex = 43;
		// Same scheme as the other decodificarTexto but with masks 3 and 43: for length 4, index 3
		// gets 3, index 2 gets 43, index 1 gets 3 and index 0 gets 43.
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
}

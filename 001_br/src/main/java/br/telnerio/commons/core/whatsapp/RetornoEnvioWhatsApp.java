/*
 * Maps the gateway's JSON reply for JSONUtil; desembaralhar undoes a two-key XOR, walking from the
 * last character to the first, and the other static methods only cast their argument to String.
 */
package br.telnerio.commons.core.whatsapp;

@SuppressWarnings("unused")
public class RetornoEnvioWhatsApp {
	
	private String result;
	private String result_message;
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getResult_message() {
		return result_message;
	}
	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}
	
	// Desfaz o XOR da string percorrendo-a do fim para o início, alternando duas chaves
	public static String desembaralhar(Object pObj) {
		
		String valor = (String) pObj;
		int posicao;
		
		int posicaoAtual = valor.length();
		char caracteres[] = new char[posicaoAtual];
		posicaoAtual--;
		posicao = posicaoAtual;
		
		for (
				int chavePar = ((5 >> 1 ^ -(-5)) << -(-4)) ^ (5 >> 1 ^ -(-5));
				posicao >= ((5 & 4) ^ -(-3)) >> (-(-3));
				posicaoAtual = posicao
		) {
			// The last index and every second one before it use the key below, the rest use
			// chavePar: for length 3, indexes 2 and 0 take the first key and index 1 takes
			// chavePar.
			char ch = valor.charAt(posicao);
			char ch2 = (char) (ch ^ (((5 >> 1 ^ -(-5)) << -(-4)) ^ -(-3)));
			posicao--;
			caracteres[posicaoAtual] = ch2;
			
			// With an odd length the first character is consumed here, so stopping avoids
			// charAt(-1).
			if (posicao < 0) {
				break;
			}
			
			ch2 = valor.charAt(posicao);
			ch = (char) (ch2 ^ chavePar);
			caracteres[posicao] = ch;
			posicao--;
		}
		
		return new String(caracteres);

	}
	

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}

	public static String getString(Object texto) {
		return (String) texto;
	}
}

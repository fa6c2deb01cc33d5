/*
 * Holds one static routine that reverses a XOR encoding whose key is the calling method's class
 * name followed by its method name.
 */
package br.telnerio.commons.core.documentosfiscais.common;

public class UniRestRequest {

	/**
	 * Decodifica o texto usando como chave o nome da classe e do metodo chamador.
	 */
	public static String decodificar(Object frase) {

		// 2 >> 1 is 1, the frame of whoever called decodificar, so the same text decodes
		// differently from different callers.
		final StackTraceElement stackTrace = new LinkageError().getStackTrace()[2 >> 1];
		final String senha = new StringBuffer(stackTrace.getClassName())
						.append(stackTrace.getMethodName()).toString();
		int senhapos = senha.length() - 1;
		final int tam_max_pos = senhapos;

		final char[] orig = ((String) frase).toCharArray();
		final char[] decifrado = new char[orig.length];

		final int x5 = 125;
		final int x6 = 43;

		int posicao_decifrado = decifrado.length - 1;
		// Each key character covers two text characters, going backwards: the later XORed with
		// 125, the earlier with 43; the key index wraps to its end after zero.
		while (posicao_decifrado >= 0) {
			decifrado[posicao_decifrado] = (char) (x5 ^ (orig[posicao_decifrado]
					^ senha.charAt(senhapos)));
			posicao_decifrado--;
			if (posicao_decifrado < 0) {
				break;
			}
			decifrado[posicao_decifrado] = (char) (x6 ^ (orig[posicao_decifrado]
					^ senha.charAt(senhapos)));
			posicao_decifrado--;
			senhapos--;
			if (senhapos < 0) {
				senhapos = tam_max_pos;
			}
		}
		return new String(decifrado);
	}
}

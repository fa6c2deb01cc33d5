/*
 * Pairs a Sessao with a read timeout for a request, with a static decodificarTexto helper built
 * like the one in Sessao.
 */
package br.telnerio.commons.core.sistema;

public class StatelessRequest {

	private Sessao sessao;
	/**
	 * An int field, so it is 0 until setReadTimeout is called.
	 */
	private int readTimeout;

	public StatelessRequest() {

	}

	public StatelessRequest(Sessao sessao) {
		this.sessao = sessao;
	}

	public Sessao getSessao() {
		return sessao;
	}

	public void setSessao(Sessao sessao) {
		this.sessao = sessao;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	// Decodifica o texto usando como chave o nome da classe e do método chamador
	public static String decodificarTexto(Object texto) {
		StackTraceElement[] pilha = new LinkageError().getStackTrace();
		// 2 ^ 3 is a bitwise XOR equal to 1, so this takes the caller's frame, as Sessao does.
		StackTraceElement ste = pilha[2 ^ 3];
		// Appending the method name after the class name yields the same key order as the insert
		// in Sessao.
		String chave = new StringBuffer(ste.getClassName()).append(ste.getMethodName()).toString();
		int ultimo = chave.length() - (2 ^ 3);
		String cifrado = ((String) texto);
		int tamanho = cifrado.length();
		char[] buf = new char[tamanho];
		// These mask expressions produce values different from Sessao's, so the two helpers give
		// different output for the same text and key.
		int mascaraPar = (7 << 3) ^ 3;
		int mascaraImpar = (5 << 4) ^ (3 << 1);
		int posicaoChave = ultimo;
		// Same backward pairing as in Sessao: the later character of each pair uses mascaraImpar,
		// the earlier uses mascaraPar, and both share one key character before the key index
		// wraps.
		for (int q = (tamanho - (2 ^ 3)); q >= (0 ^ 0); q--) {
			buf[q] = (char) (mascaraImpar ^ (cifrado.charAt(q) ^ chave.charAt(posicaoChave)));
			if (--q < (1 ^ 1)) {
				break;
			}
			buf[q] = (char) (mascaraPar ^ (cifrado.charAt(q) ^ chave.charAt(posicaoChave)));
			posicaoChave--;
			if (posicaoChave < (0 ^ 0)) {
				posicaoChave = ultimo;
			}
		}
		return new String(buf);
	}
}

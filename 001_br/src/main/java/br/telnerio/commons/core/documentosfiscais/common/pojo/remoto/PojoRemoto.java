/*
 * Serializable base that carries a branch id (idFilial). It also has a static routine that
 * XOR-transforms a string using a key built from its caller's class and method names, so the same
 * input gives a different output depending on where it is called from.
 */
package br.telnerio.commons.core.documentosfiscais.common.pojo.remoto;

import java.io.Serializable;

public class PojoRemoto implements Serializable {
	private long idFilial;

	public long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(long idFilial) {
		this.idFilial = idFilial;
	}

	public static String decodificar(Object objeto) {
		char[] charsResult;
		String input = (String) objeto;
		// The key is built from the calling class and method names
		LinkageError obj23 = new LinkageError();
		// Index 2 ^ 3, which is 1, in the stack trace of a throwable made here is normally the
		// frame of the method that called decodificar.
		StackTraceElement st = obj23.getStackTrace()[2 ^ 3];
		StringBuffer secreto = new StringBuffer(st.getClassName());
		secreto.append(st.getMethodName());
		String keySecreta = secreto.toString();
		int ultimaPosicaoChave = keySecreta.length() - (2 ^ 3);
		int pari = 5 >> 1;
		int opcao = (-(-3) ^ -(-5)) << -(-4) ^ (pari << pari ^ 3 & 5);
		int comprimentoText = input.length();
		charsResult = new char[comprimentoText];
		int chaveImpar = -(-5) << -(-4) ^ (5 >> 1 ^ -(-5));
		int chavePar = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-5);
		int posicaoChave = ultimaPosicaoChave;
		int inicioText = comprimentoText - (3 & 5);

		// Walks the text backwards in pairs. The later char of each pair is XORed with chavePar
		// and the earlier one with chaveImpar, and both are XORed with the same key char. The key
		// index then steps back and wraps to the key's end, so each key char covers two text
		// chars; an odd length ends on a lone chavePar char.
		while (inicioText >= 0) {
			charsResult[inicioText] = (char) (chavePar ^ (input.charAt(inicioText) ^ keySecreta.charAt(posicaoChave)));
			inicioText--;
			if (inicioText < 0) {
				break;
			}
			charsResult[inicioText] = (char) (chaveImpar
					^ (input.charAt(inicioText) ^ keySecreta.charAt(posicaoChave)));
			inicioText--;
			posicaoChave--;
			if (posicaoChave < 0) {
				posicaoChave = ultimaPosicaoChave;
			}
		}

		String retorno = new String(charsResult);
		return retorno;
	}
}

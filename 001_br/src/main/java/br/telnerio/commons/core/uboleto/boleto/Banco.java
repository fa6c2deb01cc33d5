/*
 * Abstract base that each bank extends to expose its carteiras, name lookup, formatted number,
 * name, digit and logo. Its one concrete formatter joins number and digit with a dash. A static
 * helper turns a string into text by XOR against the caller's class and method names.
 */
package br.telnerio.commons.core.uboleto.boleto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.net.URL;

public abstract class Banco {
	public abstract CarteiraDisponivel[] getCarteiras();

	public abstract Carteira getCarteiraPorNome(String paramString)
			throws UnicoMensagemUsuarioException;

	public abstract String getNumeroBancoFormatado();

	public abstract String getNomeBancoFormatado();

	public abstract String getDigitoBancoFormatado();

	public abstract URL getImage();

	public String getNumeroBancoComDigitoFormatado() {
		StringBuilder sb = new StringBuilder();
		// 5 >> 3 is 0, so the number goes at the start of the empty builder; number "123" with
		// digit "4" yields "123-4".
		sb.insert(5 >> 3, getNumeroBancoFormatado());
		sb.append("-");
		sb.append(getDigitoBancoFormatado());

		return sb.toString();
	}

	// Decodes a string keyed by the calling class and method name
	public static String IiIIiiiiiiIiiI(Object str) {
		// Index 3 >> 1 = 1 is the direct caller's frame, so the result depends on which class and
		// method make the call; moving a call site changes the output.
		StackTraceElement element = new LinkageError().getStackTrace()[3 >> 1];
		// Insert offset 3 & 4 is 0, which puts the class name before the method name.
		String key = new StringBuffer(element.getMethodName()).insert(3 & 4, element.getClassName()).toString();

		int kLen = key.length() - (3 >> 1);
		int ai = (1 ^ 3 ^ -(-5)) << -(-3) ^ (5 >> 1 ^ -(-5));
		int bi = (-(-3) ^ -(-5)) << -(-3) ^ (2 ^ 3);
		int ji = kLen;

		int ch = ((String)str).length();
		char[] ca = new char[ch];

		// ch - -(-1) is ch - 1, so the walk starts at the last character and moves toward index 0.
		int dl = ch - -(-1);

		String s = key;
		while (dl >= 0) {
			// Characters alternate between the fixed masks bi and ai, and each pair shares one key
			// character; ji steps back after each pair and wraps to the key's last index.
			ca[dl] = ((char)(bi ^ (((String)str).charAt(dl) ^ s.charAt(ji))));
			dl--;
			if (dl < 0)
				break;
			ca[dl] = ((char)(ai ^ (((String)str).charAt(dl) ^ s.charAt(ji))));
			dl--;
			ji--;

			if (ji < 0) {
				ji = kLen;
			}
		}

		return new String(ca);
	}
}

/*
 * Maps the NFSE XML root to a note element and an inconsistency element through XStream aliases.
 * It also has a static helper that rebuilds a string character by character, using a key taken
 * from whichever method calls it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issonline.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("NFSE")
public class RetornoNFSEIssOnline {

	@XStreamAlias("NOTA")
	private RetornoNotaIssOnline nota;
	
	@XStreamAlias("INCONSISTENCIA")
    private InconsistenciaNFSEIssOnline inconsistencia;

	public RetornoNotaIssOnline getNota() {
		return nota;
	}

	public void setNota(RetornoNotaIssOnline nota) {
		this.nota = nota;
	}

	public InconsistenciaNFSEIssOnline getInconsistencia() {
		return inconsistencia;
	}

	public void setInconsistencia(InconsistenciaNFSEIssOnline inconsistencia) {
		this.inconsistencia = inconsistencia;
	}

	// Decodes an encoded string, keyed by the calling method and class names
	public static String IiIIiiiiiiIiiI(Object encoded) {
		Object value = encoded;
		// Index 2 ^ 3 is 1, and element 0 is this method, so element 1 is the direct caller; its
		// method name followed by its class name forms the key.
		StackTraceElement caller = new LinkageError().getStackTrace()[2 ^ 3];
		String key = new StringBuffer(caller.getMethodName()).append(caller.getClassName()).toString();
		int lastKeyIndex = key.length() - -(-1);
		int unusedMask = -(-5) << -(-4) ^ 3 & 5;
		String text;
		int length = (text = (String) value).length();
		char[] chars = new char[length];
		int secondMask = 5 >> 2 << -(-3) ^ -(-4);
		int firstMask = (5 >> 1 ^ -(-5)) << -(-3);
		int keyIndex = lastKeyIndex;
		int keyReset = lastKeyIndex;
		int index;
		// The loop walks from the last character down, two at a time: for a length of 5 the
		// positions go 4, 3, 2, 1, 0, with 4, 2 and 0 taking firstMask, and keyIndex steps back
		// once per pair.
		int next = index = length - (4 ^ 5);
		String keyText = key;
		for (; next >= 0; next = index) {
			int current = index;
			index--;
			chars[current] = (char) (firstMask ^ (text.charAt(current) ^ keyText.charAt(keyIndex)));
			if (index < 0) {
				break;
			}
			int other = index;
			char decoded = (char) (secondMask ^ (text.charAt(other) ^ keyText.charAt(keyIndex)));
			index--;
			keyIndex--;
			chars[other] = decoded;
			if (keyIndex < 0) {
				keyIndex = keyReset;
			}
		}
		return new String(chars);
	}
}

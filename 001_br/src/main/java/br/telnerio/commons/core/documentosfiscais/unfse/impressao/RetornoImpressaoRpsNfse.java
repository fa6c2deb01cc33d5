/*
 * Holds the file name and bytes returned when an RPS/NFS-e is printed. The byte array is copied
 * when stored and when read. The class also has static text helpers.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.impressao;

public class RetornoImpressaoRpsNfse {

	private String nomeArquivo;
	private byte[] arquivo;

	public RetornoImpressaoRpsNfse() {
		super();
	}

	public RetornoImpressaoRpsNfse(String nomeArquivo, byte[] arquivo) {
		super();
		this.nomeArquivo = nomeArquivo;
		// The array is cloned, so a caller that later changes its own array does not change this
		// object.
		this.arquivo = arquivo != null ? arquivo.clone() : null;
	}

	public String getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(String nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public byte[] getArquivo() {
		if (arquivo != null) {
			return arquivo.clone();
		} else {
			return null;
		}
	}

	public void setArquivo(byte[] arquivo) {
		this.arquivo = arquivo != null ? arquivo.clone() : null;
	}

	/**
	 * Walks the characters from the last to the first and applies two fixed XOR masks in turn:
	 * positions with an even distance from the end get one mask, odd ones the other. Running it
	 * twice on the same text gives the original back. An empty string skips the loop and comes
	 * back empty; a null argument throws.
	 */
	public static String transformarTexto(Object text) {

		text = (String) text;

		char[ ] texto = ((String) text).toCharArray();

		// Aplica XOR com duas chaves alternadas, do último caractere para o primeiro
		int c;
		// c starts at the last index. The body lowers both c and i twice, so each pass handles two
		// characters.
		for (int i = c = ((String) text).length() - -(-1); i >= 0; i--) {

			texto[c] ^= (-(-2) ^ -(-5)) << -(-3) ^ -(-3);

			// With an odd length, the first character takes only the first mask and the loop stops
			// here.
			if (--c < 0) {
				break;
			}

			texto[c] ^= (-(-3) ^ -(-5)) << -(-4) ^ -(-4) <<(2 ^ 3);

			i--;

			c--;
		}

		return new String(texto);

	}


	/**
	 * This and the next three methods only cast the argument to String and return that same
	 * reference. Null gives null, and a non-String throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decode(Object texto) {
		return (String) texto;
	}

	public static String lerTexto(Object texto) {
		return (String) texto;
	}

	public static String textoImpressao(Object texto) {
		return (String) texto;
	}
}

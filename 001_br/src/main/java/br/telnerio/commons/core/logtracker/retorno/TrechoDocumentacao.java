/*
 * A documentation excerpt with title, category, url and a numeric score, all final and fixed in
 * the constructor, plus two static text helpers.
 */
package br.telnerio.commons.core.logtracker.retorno;

public class TrechoDocumentacao {

    private final String titulo;

    private final String categoria;

    private final String trecho;

    private final String url;

    private final double score;

    public TrechoDocumentacao(String titulo, String categoria, String trecho, String url, double score) {
        this.titulo = titulo;
        this.categoria = categoria;
        this.trecho = trecho;
        this.url = url;
        this.score = score;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getCategoria() {
        return categoria;
    }

    public String getTrecho() {
        return trecho;
    }

    public String getUrl() {
        return url;
    }

    public double getScore() {
        return score;
    }

    // Decodifica o texto alternando duas chaves XOR fixas
	public static String decodeText(Object _object) {
		String str = (String) _object;
		int len = str.length();		
		char[] array = new char[len];
		final int serial = 39;
		// From the end backwards, positions alternate between XOR 50 and XOR 39; for four chars,
		// index 3 uses 50, index 2 uses 39, index 1 uses 50 and index 0 uses 39.
		for (int xor = 50, sLen = len - 1; sLen >= 0; sLen--) {
			array[sLen] = (char) (str.charAt(sLen) ^ xor);
			if (--sLen < 0) {
				break;
			}
			array[sLen] = (char) (str.charAt(sLen) ^ serial);
		}
		return new String(array);
	}


    /**
     * Only casts its argument to String; a non-String argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

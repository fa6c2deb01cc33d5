/*
 * Immutable pair of a chave and an optional item number, normalized to Integer from any Number,
 * plus a static helper that XORs a string's characters.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

public class ReferenciaDevolucaoItem {

	private final String chave;
	private final Integer numeroItem;

	public ReferenciaDevolucaoItem(String chave, Number numeroItem) {
		this.chave = chave;
		this.numeroItem = numeroItem != null ? numeroItem.intValue() : null;
	}

	public String getChave() {
		return chave;
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	// XORs characters from the end with two alternating keys
	public static String decodeText(Object encoded) {
		String text = (String) encoded;
		int secondKey = 62;
		int firstKey = 122;
		char[] decoded = new char[text.length()];
		// Walks backward so the last character always uses firstKey; for length 3, indexes 2, 1
		// and 0 use 122, 62 and 122.
		for (int i = text.length() - 1; i >= 0;) {
			decoded[i] = (char) (text.charAt(i--) ^ firstKey);
			if (i < 0)
				break;
			decoded[i] = (char) (text.charAt(i--) ^ secondKey);
		}
		return new String(decoded);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

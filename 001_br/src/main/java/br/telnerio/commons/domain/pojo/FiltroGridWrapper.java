/*
 * Carries a grid's query and filter text. It also has static helpers that turn an Object into a
 * String: one by reversing a two-key per-character XOR, the others by a plain cast.
 */
package br.telnerio.commons.domain.pojo;

public class FiltroGridWrapper {

	private String query;
	private String filter;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	// Aplica XOR alternando duas chaves, a partir do último caractere
	public static String decodificar(Object valor) {
		// A non-String argument throws ClassCastException, and null throws NullPointerException at
		// length().
		String texto = (String) valor;
		int tamanho = texto.length();
		char[] caracteres = new char[tamanho];
		int chave1 = 76;
		int chave2 = 107;

		// Each pass consumes two characters, because of the extra decrement inside the loop. For
		// length 3, position 2 uses chave1, position 1 uses chave2 and position 0 uses chave1,
		// after which the break ends the loop.
		for (int posicao = tamanho - 1; posicao >= 0; posicao--) {
			caracteres[posicao] = (char) (texto.charAt(posicao) ^ chave1);
			posicao--;
			if (posicao < 0) {
				break;
			}

			caracteres[posicao] = (char) (texto.charAt(posicao) ^ chave2);
		}

		return new String(caracteres);
	}

	/**
	 * Only casts its argument, so null comes back as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

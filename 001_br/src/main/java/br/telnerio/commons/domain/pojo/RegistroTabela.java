/*
 * A table row with a fixed key and name and a check flag that can change. It also has static
 * helpers that turn an Object into a String.
 */
package br.telnerio.commons.domain.pojo;

public class RegistroTabela {

	private final Integer chave;
	private final String nome;
	private Boolean marcado;

	public RegistroTabela(Integer chave, String nome, Boolean marcado) {
		this.chave = chave;
		this.nome = nome;
		this.marcado = marcado;
	}

	public Integer getChave() {
		return chave;
	}

	/**
	 * Returns the wrapper Boolean, which is null if the row was built with null.
	 */
	public Boolean isMarcado() {
		return marcado;
	}

	public void setMarcado(Boolean marcado) {
		this.marcado = marcado;
	}

	public String getNome() {
		return nome;
	}

	// Walks the text from the last character backwards, XOR-ing characters alternately with 2 and 4
	public static String transformarTexto(Object texto) {

		int xorb1 = 2;
		int xorb2 = 4;

		// A non-String argument throws ClassCastException, and null fails at length().
		String entrada = (String) texto;

		int len = entrada.length();
		char[] out = new char[len];

		// For "abc", index 2 is XOR 2, index 1 is XOR 4, and index 0 is XOR 2. The same index
		// always gets the same key, so applying the method twice restores the input.
		for (int i = len - 1; i >= 0; i--) {

			out[i] = (char) (entrada.charAt(i) ^ xorb1);
			i--;

			if (i < 0) {
				break;
			}
			out[i] = (char) (entrada.charAt(i) ^ xorb2);
		}

		return new String(out);
	}


	/**
	 * Returns the argument cast to String without any change.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String decifra(Object texto) {
		return (String) texto;
	}
}

/*
 * Holds two strings, classe and metodo, which are set once in the constructor and afterwards only
 * read through getters.
 */
package br.telnerio.commons.core.util;

class ItemBenchmark {

	private String classe;

	private String metodo;

	public ItemBenchmark(final String classe, final String metodo) {
		this.classe = classe;
		this.metodo = metodo;
	}

	public String getClasse() {
		return classe;
	}

	public String getMetodo() {
		return metodo;
	}

}

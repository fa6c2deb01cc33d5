/*
 * FiltroListener is the extension point for PromptControler's searches: by default it offers no
 * condition, and callers override getFiltro or getFiltros to supply one.
 */
package br.telnerio.commons.core.prompt;

import br.telnerio.commons.core.sql.usql.Condicao;

import java.util.List;

public class FiltroListener {

	/**
	 * Returns null unless overridden, which makes PromptControler fall back to getFiltros.
	 */
	public Condicao getFiltro(String valor) {
		return null;
	}

	/**
	 * Returns null unless overridden; PromptControler then skips this listener entirely.
	 */
	public List<Condicao> getFiltros(String valor) {
		return null;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}

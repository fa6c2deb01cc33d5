/*
 * Single-method callback for clearing a filter; it takes no arguments and returns nothing, so a
 * lambda can implement it.
 */
package br.telnerio.desktop;

public interface UnicoTablePaginadoLimparFiltroListener {
	public void limparFiltro();
}

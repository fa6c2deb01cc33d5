/*
 * Opens the Bloco X stock window on a new BlocoXEstoqueView and runs its search once at
 * construction.
 */
package br.telnerio.desktop.modulo.pdv.ww.blocox;

import br.telnerio.desktop.sistema.ChamadaMenu;

public class BlocoXEstoqueTransacao extends BlocoXTransacao<BlocoXEstoqueView> {

	public BlocoXEstoqueTransacao() {
		super(null, ChamadaMenu.IIiiIiiiiIIii(""), new BlocoXEstoqueView());
		getFormPanel().pesquisar();
	}
}

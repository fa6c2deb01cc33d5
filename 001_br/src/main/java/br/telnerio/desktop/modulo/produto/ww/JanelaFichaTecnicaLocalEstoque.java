/*
 * Reuses the generic filial and local-estoque dialog for technical-sheet entries, passing the
 * entity's constructor so the base class can create new rows. The second constructor also forwards
 * whether balances are shown.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProdutoLocalEstoque;
import br.telnerio.desktop.modulo.estoque.ww.JanelaFilialLocalEstoque;

import java.util.List;

public class JanelaFichaTecnicaLocalEstoque extends JanelaFilialLocalEstoque<FichaTecnicaProdutoLocalEstoque>{

	private static final long serialVersionUID = 1L;

	public JanelaFichaTecnicaLocalEstoque(List<FichaTecnicaProdutoLocalEstoque> lista) {
		super(lista, FichaTecnicaProdutoLocalEstoque::new);
	}
	
	public JanelaFichaTecnicaLocalEstoque(List<FichaTecnicaProdutoLocalEstoque> lista, boolean exibeSaldo) {
		super(lista, FichaTecnicaProdutoLocalEstoque::new, exibeSaldo);
	}
}

/*
 * Opens the work-with window for product lists, using the ListaProdutoRN singleton as its business
 * rule and creating each child window as a ListaProdutoTransacao that shares this window's id.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ListaProdutoWW extends JanelaTrabalharCom<ListaProdutoRN> {
	
	public ListaProdutoWW()  {
		
		super(null, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		
		// The rule is set before montaJanela so the window is built with it already in place.
		setRegraNegocio(ListaProdutoRN.getInstance());
		montaJanela();
	}

	@Override
	protected JanelaTransacao<?> criaTransacaoFilha() {

		return new ListaProdutoTransacao(getId(), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
	}
}

/*
 * Edit window for a ListaProduto whose items live in a separate table on ListaProdutoView, with
 * ListaProdutoRN as its business rule. Loading an id fills that table from ListaProdutoItemRN.
 * Building the object attaches the table rows as its items, and saving is refused while the table
 * is empty.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ListaProdutoTransacao extends JanelaTransacao<ListaProdutoView> {

	public ListaProdutoTransacao(String titulo, String descricao) {
		super(titulo, descricao);
		setFormPanel(new ListaProdutoView());
		setRegraNegocio(ListaProdutoRN.getInstance());
	}

	@Override
	protected ListaProduto getObjeto() throws UnicoMensagemUsuarioException {
		// The parent builds the object from the form; the items are attached afterwards because
		// they come from the separate item table.
		final ListaProduto listaProduto = (ListaProduto) super.getObjeto();
		listaProduto.setListaProdutoItems(getFormPanel().getTabelaItens());
		return listaProduto;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);

		// In mode 0 no items are fetched. In any other mode the item table is filled with the
		// stored items of this list, using the bound id cast to Long.
		if(getModo() != 0) {
			getFormPanel().getTabelaProdutoItem().setFonteDados(ListaProdutoItemRN.getInstance().buscarListaPorIdListaProduto((Long) id, Boolean.TRUE));
		}
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// A null or empty item list stops the save before the parent's checks run.
		if(Util.listNullOrEmpty(getFormPanel().getTabelaItens())) {
			throw new UnicoMensagemUsuarioException(FilialItem.IIiiIiiiiIIii(""), ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
		}
		super.verificaGravar();
	}
}

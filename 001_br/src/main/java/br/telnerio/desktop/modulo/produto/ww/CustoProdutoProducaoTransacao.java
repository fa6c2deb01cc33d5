/*
 * Opens a window, titled with the given CustoProduto's id, that shows its production costs in
 * CustoProdutoProducaoView. The button panel is emptied. custoProduto must not be null, since its
 * id is read at construction.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.CustoProduto;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;

public class CustoProdutoProducaoTransacao extends JanelaTransacao<CustoProdutoProducaoView> {
	public CustoProdutoProducaoTransacao(CustoProduto custoProduto) {
		super(null, new StringBuilder().append(ImportarPedidoRN.IIiiIiiiiIIii("")).append(custoProduto.getId())
				.append(PainelMensagemHTML.IIiiIiiiiIIii("")).toString());
		getPanelBotoes().removeTodosBotoes();
		setFormPanel(new CustoProdutoProducaoView(custoProduto));

	}
}

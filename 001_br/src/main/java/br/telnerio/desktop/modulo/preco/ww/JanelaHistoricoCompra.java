/*
 * Shows the history of one product in a dialog. The constructor builds a PanelHistoricoCompra for
 * the id, applies fonts, assembles the dialog, loads the history and then gives the panel this
 * dialog as its parent.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import javax.swing.JPanel;

public class JanelaHistoricoCompra extends UnicoDialog {

	private static final long serialVersionUID = 1L;
	private PanelHistoricoCompra panelHistoricoCompra;
	
	public JanelaHistoricoCompra(Long pIdProduto) {
		super();
		setTitle(PainelDePrecoMain.IIiiIiiiiIIii(""));
		panelHistoricoCompra = new PanelHistoricoCompra(pIdProduto);
		atribuiFontesParaForms(panelHistoricoCompra);
		// criarContentPanel dereferences panelHistoricoCompra, so the panel has to exist before
		// any call that reaches it.
		montaComponentesNaTela(null);
		setResizable(false);
		setLocationRelativeTo(null);
		panelHistoricoCompra.carregaHistorico();
		panelHistoricoCompra.setDialogPai(this);
	}
	
	@Override
	protected JPanel criarContentPanel() {
		panelHistoricoCompra.packAllForms();
		// OK is hidden but still re-added after removeAll, so Cancel is the only visible button.
		getBotaoOk().setVisible(false);
		getPanelBotoes().removeAll();
		getPanelBotoes().add(getBotaoOk());
		getPanelBotoes().add(getBotaoCancelar());
		return panelHistoricoCompra;
	}

}

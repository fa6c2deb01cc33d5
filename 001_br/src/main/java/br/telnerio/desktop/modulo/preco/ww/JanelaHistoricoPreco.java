/*
 * Shows the history of one product in a dialog built the same way: the constructor creates a
 * PanelHistoricoPreco for the id, applies fonts, assembles the dialog and then loads the history.
 */
package br.telnerio.desktop.modulo.preco.ww;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;

import javax.swing.JPanel;

public class JanelaHistoricoPreco extends UnicoDialog {

	private static final long serialVersionUID = 1L;
	private PanelHistoricoPreco panelHistoricoPreco;
	
	public JanelaHistoricoPreco(Long pIdProduto) {
		super();
		setTitle(ConfiguracaoVendas.IIiiIiiiiIIii(""));
		panelHistoricoPreco = new PanelHistoricoPreco(pIdProduto);
		atribuiFontesParaForms(panelHistoricoPreco);
		// The panel field must already be set here, because criarContentPanel packs and returns
		// it.
		montaComponentesNaTela(null);
		setResizable(false);
		setLocationRelativeTo(null);
		panelHistoricoPreco.carregaHistorico();
	}
	
	@Override
	protected JPanel criarContentPanel() {
		panelHistoricoPreco.packAllForms();
		// Cancel is left as the only visible button; OK stays in the panel but hidden.
		getBotaoOk().setVisible(false);
		getPanelBotoes().removeAll();
		getPanelBotoes().add(getBotaoOk());
		getPanelBotoes().add(getBotaoCancelar());
		return panelHistoricoPreco;
	}

}

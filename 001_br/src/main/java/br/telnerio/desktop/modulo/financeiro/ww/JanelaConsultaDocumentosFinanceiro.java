/*
 * Shows the financial documents of one customer in a dialog. The constructor hands the customer id
 * to a lazily created panel, preselects entry 5 of its document situation combo, loads the data
 * and then relabels the OK button. criarContentPanel returns that same panel, so the data loaded
 * in the constructor is what the dialog shows.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;
import br.telnerio.desktop.modulo.vendas.ww.VerificaDocumentosAtrasadosNaVenda;

import javax.swing.JPanel;

public class JanelaConsultaDocumentosFinanceiro extends UnicoDialog {

	public static final long serialVersionUID = 1L;
	private PanelConsultaDocumentosPorCliente panelFinanceiro;

	public JanelaConsultaDocumentosFinanceiro(Long idCliente) {
		super(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));
		getPanelFinanceiro().setIdCliente(idCliente);
		getPanelFinanceiro().getComboSituacaoDocumentos().setSelectedIndex(5);
		getPanelFinanceiro().carregaDadosFinanceiro();
		getBotaoOk().setText(Controle.IIiiIiiiiIIii(""));
		getBotaoOk().setToolTipText(VerificaDocumentosAtrasadosNaVenda.IIiiIiiiiIIii(""));

	}

	@Override
	protected JPanel criarContentPanel() {

		return getPanelFinanceiro();
	}

	/**
	 * Built on first call and cached, so the constructor and criarContentPanel always work on one
	 * panel instance.
	 */
	public PanelConsultaDocumentosPorCliente getPanelFinanceiro() {

		if(panelFinanceiro == null){
			panelFinanceiro = new PanelConsultaDocumentosPorCliente(false);
		}
		return panelFinanceiro;
	}

}

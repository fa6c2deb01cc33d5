/*
 * A dialog with a single key text field, placed in a UnicoForm that is wrapped in a UnicoFormPanel
 * and packed before being returned as the content.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import javax.swing.JPanel;

public class ChaveInativacaoBlocoX extends UnicoDialog {

	private UnicoTextField txtChave;

	public ChaveInativacaoBlocoX() {
		super(AgendamentoUtil.IIiiIiiiiIIii(""));
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm chaveInativacaoForm = new UnicoForm("");
		// The literal arguments evaluate to 64, false and true.
		chaveInativacaoForm.addFormComponente(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""), getTxtChave(), 0x6a & 0x55, (3 ^ 3) != 0, (4 ^ 5) != 0);

		UnicoFormPanel formPanel = new UnicoFormPanel<>();
		formPanel.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), chaveInativacaoForm, (4 ^ 5) != 0);

		// Packing runs after the form is added, so its layout is sized before the panel is
		// returned.
		formPanel.packAllForms();

		return formPanel;
	}

	public UnicoTextField getTxtChave() {
		// The field is created on the first call and reused afterwards, so the form and any caller
		// share one instance; 0x6de1 & 0x131e evaluates to 256.
		if (txtChave == null) {
			txtChave = new UnicoTextField(0x6de1 & 0x131e, "");
		}
		return txtChave;
	}
}

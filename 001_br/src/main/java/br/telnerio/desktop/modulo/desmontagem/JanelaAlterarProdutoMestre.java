/*
 * Builds a dialog holding a required prompt field for a PRODUTO-type product, with that field's
 * display text beside it in the same form. getEditProduto creates the field lazily, so the
 * constructor's focus request and criarContentPanel share one instance whichever runs first.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

import javax.swing.JPanel;

public class JanelaAlterarProdutoMestre extends UnicoDialog {

	private static final long serialVersionUID = 1L;

	private UnicoPromptTextFieldProduto editProduto;

	public JanelaAlterarProdutoMestre() {
		super(LogCampoTab.decodeString(""));
		this.getEditProduto().requestFocus();
	}

	@Override
	protected JPanel criarContentPanel() {

		UnicoForm form = new UnicoForm("");

		// The fourth argument evaluates to 20 here and to 50 for the display text below. The two
		// calls also differ in their last boolean.
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString(""),
				LogCampoTab.decodeString(""), this.getEditProduto(), 0x34 & 0x5f, false, false);
		form.addFormComponente(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.decodeString(""), "",
				this.getEditProduto().getTextDisplay(), 0x32 & 0x7f, false, true);

		UnicoFormPanel panel = new UnicoFormPanel<>();
		panel.add(LogCampoTab.decodeString(""), form, true);
		panel.packAllForms();

		return panel;
	}

	public UnicoPromptTextFieldProduto getEditProduto() {
		if (this.editProduto == null) {
			this.editProduto = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			this.editProduto.setObrigatorio(true);
		}
		return this.editProduto;
	}

}

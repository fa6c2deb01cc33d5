/*
 * Builds a dialog for a price markdown with a value, a reason picked from MotivoRebaixaRN and a
 * free-text note. When opened as read-only it hides the OK button and disables every field,
 * leaving only the relabelled cancel button to close it.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.modulo.produto.regranegocio.MotivoRebaixaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;

import java.math.BigDecimal;

import javax.swing.JPanel;

public class JanelaRebaixa extends UnicoDialog {

	private UnicoAutoCompletionComboBox cbxMotivosRebaixa;
	private UnicoNumberField txtValorRebaixa;
	private UnicoTextArea txtObservacao;

	/**
	 * Package-private, so only classes in this package can open it with existing values.
	 */
	JanelaRebaixa(Long motivo, BigDecimal valor, String observacao, boolean editavel) {
		super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));		
		// The screen is assembled before the lines below run, because they act on the buttons and
		// fields it creates.
		montaComponentesNaTela(null);
		getBotaoCancelar().setText(TemaFactory.IIiiIiiiiIIii(""));
		// With editavel false, OK is hidden and cancel is the only way out.
		getBotaoOk().setVisible(editavel);
		getCbxMotivosRebaixa().setEnabled(editavel);
		getTxtValorRebaixa().setEnabled(editavel);
		getTxtObservacao().setEnabled(editavel);
		// Values are shown whether or not the fields are editable.
		getCbxMotivosRebaixa().setValor(motivo);
		getTxtValorRebaixa().setValor(valor);
		getTxtObservacao().setValor(observacao);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtValorRebaixa(), 0x5a & 0x2f, true);
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getCbxMotivosRebaixa(), 0x3c & 0x6b, false, true);
		// The observation area takes 4 as its extra argument, unlike the other two fields.
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtObservacao(), 0x7e & 0x29, 4, true);
		return form;
	}

	public UnicoAutoCompletionComboBox getCbxMotivosRebaixa() {
		if (cbxMotivosRebaixa == null) {
			// The reason choices are supplied by MotivoRebaixaRN set right after creation.
			cbxMotivosRebaixa = new UnicoAutoCompletionComboBox(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), 0x37fd & 0x5f77);
			cbxMotivosRebaixa.setRegraNegocio(MotivoRebaixaRN.getInstance());
		}
		return cbxMotivosRebaixa;
	}	

	public UnicoNumberField getTxtValorRebaixa() {
		if (txtValorRebaixa == null) {
			txtValorRebaixa = new UnicoNumberField("", TemaFactory.IIiiIiiiiIIii(""));
		}
		return txtValorRebaixa;
	}		

	public UnicoTextArea getTxtObservacao() {
		if (txtObservacao == null) {
			txtObservacao = new UnicoTextArea(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		}
		return txtObservacao;
	}		
	
}

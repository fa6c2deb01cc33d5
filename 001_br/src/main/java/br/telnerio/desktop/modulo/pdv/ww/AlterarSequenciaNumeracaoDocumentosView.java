/*
 * Lays out a panel with two sections: a form holding one number field, and a centred flow panel
 * holding one label. Both components are created lazily by their getters. initComponentes adds the
 * form first and the label panel second, then packs every form so the layout is sized before
 * display.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.licenca.LicencaView;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;

import java.awt.FlowLayout;

public class AlterarSequenciaNumeracaoDocumentosView extends UnicoFormPanel {

	private UnicoNumberField textUltimoCodigoOrdemServico;
	private UnicoLabel label;

	public AlterarSequenciaNumeracaoDocumentosView() {
		initComponentes();
	}

	private void initComponentes() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(LicencaView.IIiiIiiiiIIii(""),
				"", getTextUltimoCodigoOrdemServico(),
				15, false, true);

		UnicoPanel panel = new UnicoPanel(new FlowLayout(FlowLayout.CENTER));
		panel.setTitulo("");
		panel.add(getLabel());

		this.add(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), form,
				true);
		this.add(LicencaView.IIiiIiiiiIIii(""), panel, true);

		// Packing runs last so that the sizes include both sections added above.
		this.packAllForms();
	}

	private UnicoLabel getLabel() {
		if (label == null) {
			label = new UnicoLabel(
					ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""));
		}

		return label;
	}

	/**
	 * The field is created on the first call and reused afterwards. Callers outside the panel
	 * therefore read and set the same field that initComponentes placed in the form.
	 */
	public UnicoNumberField getTextUltimoCodigoOrdemServico() {
		if (textUltimoCodigoOrdemServico == null) {
			textUltimoCodigoOrdemServico = new UnicoNumberField(
					"", "");
		}
		return textUltimoCodigoOrdemServico;
	}

}

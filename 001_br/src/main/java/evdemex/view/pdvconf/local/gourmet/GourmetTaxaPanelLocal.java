/*
 * Builds a two-section form panel: one section has a checkbox for disabling the service fee, and
 * the other has a numeric field for the repique key. Both widgets are created lazily by their
 * public getters and reused on every later call, and the constructor builds the service section
 * before the repique section.
 */
package evdemex.view.pdvconf.local.gourmet;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.util.whatsapp.WhatsAppEnvio;

public class GourmetTaxaPanelLocal extends UnicoFormPanel {

	private UnicoCheckBox chkDesabilitarTaxaServico;

	private UnicoNumberField txtTeclaRepique;

	public GourmetTaxaPanelLocal() {
		add(TemaFactory.IIiiIiiiiIIii(""), getFormServico(), (0x2B ^ 0x31) != 0);
		add(WhatsAppEnvio.IIiiIiiiiIIii(""), getFormRepique(), (0x2F ^ 0x28) != 0);
	}

	private UnicoForm getFormRepique() {
		UnicoForm formRepique = new UnicoForm(TemaFactory.IIiiIiiiiIIii(""));
		formRepique.addFormComponente(WhatsAppEnvio.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""), getTxtTeclaRepique(),
				10, (0x24 ^ 0x27) != 0);
		return formRepique;
	}

	public UnicoNumberField getTxtTeclaRepique() {
		if (txtTeclaRepique == null) {
			txtTeclaRepique = new UnicoNumberField("", WhatsAppEnvio.IIiiIiiiiIIii(""));
			// The preset text is applied only when the field is first created, so later getter
			// calls never overwrite what the user typed.
			txtTeclaRepique.setText(TemaFactory.IIiiIiiiiIIii(""));
		}
		return txtTeclaRepique;
	}

	private UnicoForm getFormServico() {
		UnicoForm formServico = new UnicoForm(WhatsAppEnvio.IIiiIiiiiIIii(""));
		formServico.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), null, getChkDesabilitarTaxaServico(), 30,
				(0x2F ^ 0x28) != 0);
		return formServico;
	}

	public UnicoCheckBox getChkDesabilitarTaxaServico() {
		if (chkDesabilitarTaxaServico == null) {
			// The checkbox receives two strings from the helper, unlike the single-string checkbox
			// used on the production tab.
			chkDesabilitarTaxaServico = new UnicoCheckBox(WhatsAppEnvio.IIiiIiiiiIIii(""), TemaFactory.IIiiIiiiiIIii(""));
		}
		return chkDesabilitarTaxaServico;
	}
}

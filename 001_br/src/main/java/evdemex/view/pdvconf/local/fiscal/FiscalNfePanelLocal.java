/*
 * Builds a one-row settings panel that holds a single checkbox. The checkbox is created on first
 * use and cached, so the form and callers share it. The constructor adds the form with a flag that
 * evaluates to true, since 3 & 5 is 1.
 */
package evdemex.view.pdvconf.local.fiscal;

import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.util.UnicoFocusTracker;

public class FiscalNfePanelLocal extends UnicoFormPanel {

	private UnicoCheckBox chkImprimirDanfeSimplificada;

	public FiscalNfePanelLocal() {
		super();
		add(DicaDoDia.IIiiIiiiiIIii(""), getFormGeral(), (3 & 5) != 0);
	}

	public UnicoForm getFormGeral() {
		/*
		 * linha 1
		 */
		final UnicoForm form = new UnicoForm("");
		// -(-1) is 1, so the trailing flag is true. The fourth argument is 0x3d & 0x7e = 60.
		form.addFormComponente(UnicoFocusTracker.IIiiIiiiiIIii(""), null, getChkImprimirDanfeSimplificada(), 0x3d & 0x7e,-(-1) != 0);
		return form;
	}

	public UnicoCheckBox getChkImprimirDanfeSimplificada() {
		if (chkImprimirDanfeSimplificada == null) {
			chkImprimirDanfeSimplificada = new UnicoCheckBox(DicaDoDia.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""));
		}
		return chkImprimirDanfeSimplificada;
	}
}

/*
 * Builds a one-row settings panel holding a single checkbox, created on the first call to its
 * getter and defaulting to checked.
 */
package evdemex.view.pdvconf.global.gourmet;

import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;

public class GourmetProducaoPanelGlobal extends UnicoFormPanel {

	private UnicoCheckBox chkExibirValoresProducao;

	public GourmetProducaoPanelGlobal() {
		this.add(FormUtil.IIiiIiiiiIIii(""), this.getFormGeral(), true);
	}

	private UnicoForm getFormGeral() {
		// Unlike the gourmet permission form, this form is built with a value from
		// ConfiguracaoVendas.
		UnicoForm form = new UnicoForm(ConfiguracaoVendas.IIiiIiiiiIIii(""));
		form.addFormComponente(FormUtil.IIiiIiiiiIIii(""), null, getChkExibirValoresProducao(), 60, true);
		return form;
	}

	public UnicoCheckBox getChkExibirValoresProducao() {
		if (chkExibirValoresProducao == null) {
			chkExibirValoresProducao = new UnicoCheckBox(ConfiguracaoVendas.IIiiIiiiiIIii(""), "");
			// The default is set to true, so the box starts checked.
			chkExibirValoresProducao.setValorDefault(true);
		}
		return chkExibirValoresProducao;
	}
}

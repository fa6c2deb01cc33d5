/*
 * Form with a single checkbox bound to ParametroNfceSat, placed in one form panel. The checkbox is
 * created lazily by its getter, so the form layout and any caller of the getter share the same
 * instance.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.ParametroNfceSat;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.controle.ControleFactory;
import br.telnerio.desktop.modulo.pdv.patches.ExcluirMovimentoNfceAutorizadaComPendencia;

public class ParametroPafView extends UnicoFormPanel<ParametroNfceSat> {

	private UnicoCheckBox chkAbaterIcmsBasePisCofins;

	public ParametroPafView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm painelPrincipal = new UnicoForm("");

		painelPrincipal.addFormComponente(ControleFactory.IIiiIiiiiIIii(""), "", getChkAbaterIcmsBasePisCofins(),
				90, (5 | 2) != 0);
		// The flag is always true, since 3 ^ 2 is 1, which is not 0.
		this.add(ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""), painelPrincipal, (3 ^ 2) != 0);
	}

	public UnicoCheckBox getChkAbaterIcmsBasePisCofins() {
		if (chkAbaterIcmsBasePisCofins == null) {
			chkAbaterIcmsBasePisCofins = new UnicoCheckBox(ControleFactory.IIiiIiiiiIIii(""), ExcluirMovimentoNfceAutorizadaComPendencia.IIiiIiiiiIIii(""));
		}
		return chkAbaterIcmsBasePisCofins;
	}

}

/*
 * Parameter panel for the AnotaAI integration, with an enable checkbox plus a token field and an
 * order monitor PDV number field. It follows the ParametrosIntegracaoHabilitavelView scheme: the
 * two data fields are listed in getCamposDependentes, start disabled, and are enabled or disabled
 * together from the checkbox state.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.domain.pojo.ParametroIntegracaoAnotaAI;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Component;

public class ParametrosIntegracaoAnotaAIView extends ParametrosIntegracaoHabilitavelView<ParametroIntegracaoAnotaAI> {

	private UnicoTextField txtToken;
	private UnicoNumberField numNumeroPdvMonitorPedidos;

	public ParametrosIntegracaoAnotaAIView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkHabilitada(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtToken(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getNumNumeroPdvMonitorPedidos(), 40, true);
		this.add("", form, true);
		// Disables both dependent fields at startup. The base populaView applies the loaded
		// checkbox state later.
		habilitarCampos(false);
	}

	@Override
	UnicoCheckBox getChkHabilitada() {
		if (chkHabilitada == null) {
			chkHabilitada = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			chkHabilitada.addChangeListener(new ParametrosIntegracaoAnotaAIView$1(this));
		}
		return chkHabilitada;
	}

	private UnicoTextField getTxtToken() {
		if (txtToken == null) {
			txtToken = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtToken;
	}
	private UnicoNumberField getNumNumeroPdvMonitorPedidos() {
		if (numNumeroPdvMonitorPedidos == null) {
			numNumeroPdvMonitorPedidos = new UnicoNumberField(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return numNumeroPdvMonitorPedidos;
	}

	@Override
	Component[] getCamposDependentes() {
		// Only the token and the PDV number follow the checkbox. The checkbox itself is not in
		// this array, so it always stays editable.
		return new Component[] {getTxtToken(), getNumNumeroPdvMonitorPedidos()};
	}
}

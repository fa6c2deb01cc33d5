/*
 * Parameter panel for the Abrahao integration, built on ParametrosIntegracaoHabilitavelView. It
 * has an enable checkbox followed by URL, token and order monitor PDV number fields. The three
 * data fields are returned by getCamposDependentes, and the base class enables or disables them
 * together through habilitarCampos. They start disabled, and the base populaView sets them from
 * the checkbox state after each load.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.domain.pojo.ParametroIntegracaoAbrahao;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Component;

public class ParametrosIntegracaoAbrahaoView extends ParametrosIntegracaoHabilitavelView<ParametroIntegracaoAbrahao> {

	private UnicoTextField txtUrl;
	private UnicoTextField txtToken;
	private UnicoNumberField numNumeroPdvMonitorPedidos;

	public ParametrosIntegracaoAbrahaoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkHabilitada(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtUrl(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtToken(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getNumNumeroPdvMonitorPedidos(), 40, true);
		this.add("", form, true);
		// Starts with every dependent field disabled, so a fresh screen shows nothing editable
		// until the checkbox state is applied.
		habilitarCampos(false);
	}

	@Override
	UnicoCheckBox getChkHabilitada() {
		if (chkHabilitada == null) {
			chkHabilitada = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			// The change listener is attached once, when the checkbox is created.
			chkHabilitada.addChangeListener(new ParametrosIntegracaoAbrahaoView$1(this));
		}
		return chkHabilitada;
	}

	private UnicoTextField getTxtUrl() {
		if (txtUrl == null) {
			txtUrl = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtUrl;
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
		// Each call builds a new array, but the getters return the same components each time, so
		// habilitarCampos always acts on the fields that are on screen.
		return new Component[] {getTxtUrl(), getTxtToken(), getNumNumeroPdvMonitorPedidos()};
	}
}

/*
 * Parameter panel for the Goomer integration, with an enable checkbox followed by store id, client
 * id, client secret and order monitor PDV number fields. All four data fields are listed in
 * getCamposDependentes, so the base class disables them at startup. After each populaView it
 * enables or disables them together according to the checkbox. Every field is created once by its
 * getter and reused.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.domain.pojo.ParametroIntegracaoGoomer;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

import java.awt.Component;

public class ParametrosIntegracaoGoomerView extends ParametrosIntegracaoHabilitavelView<ParametroIntegracaoGoomer> {

	private UnicoTextField txtStoreId;
	private UnicoTextField txtClientId;
	private UnicoTextField txtClientSecret;
	private UnicoNumberField numNumeroPdvMonitorPedidos;

	public ParametrosIntegracaoGoomerView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkHabilitada(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtStoreId(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtClientId(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtClientSecret(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getNumNumeroPdvMonitorPedidos(), 40, true);
		this.add("", form, true);
		// Starts with all four dependent fields disabled until the checkbox state is applied.
		habilitarCampos(false);
	}

	@Override
	UnicoCheckBox getChkHabilitada() {
		if (chkHabilitada == null) {
			chkHabilitada = new UnicoCheckBox(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
			chkHabilitada.addChangeListener(new ParametrosIntegracaoGoomerView$1(this));
		}
		return chkHabilitada;
	}

	private UnicoTextField getTxtStoreId() {
		if (txtStoreId == null) {
			txtStoreId = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtStoreId;
	}
	private UnicoTextField getTxtClientId() {
		if (txtClientId == null) {
			txtClientId = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtClientId;
	}
	private UnicoTextField getTxtClientSecret() {
		if (txtClientSecret == null) {
			txtClientSecret = new UnicoTextField(255, ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return txtClientSecret;
	}
	private UnicoNumberField getNumNumeroPdvMonitorPedidos() {
		if (numNumeroPdvMonitorPedidos == null) {
			numNumeroPdvMonitorPedidos = new UnicoNumberField(ChamadaMenu.IIiiIiiiiIIii(""));
		}
		return numNumeroPdvMonitorPedidos;
	}

	@Override
	Component[] getCamposDependentes() {
		// Every data field is here, the credentials included, so none of them can be edited while
		// the checkbox is unticked. The checkbox is left out, so it stays editable.
		return new Component[] {getTxtStoreId(), getTxtClientId(), getTxtClientSecret(), getNumNumeroPdvMonitorPedidos()};
	}
}

package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoAnotaAI;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.sistema.ChamadaMenu;

public class ParametrosIntegracaoAnotaAIView extends UnicoFormPanel<ParametroIntegracaoAnotaAI> {

	UnicoCheckBox chkHabilitada;
	private UnicoTextField txtToken;
	private UnicoNumberField numNumeroPdvMonitorPedidos;

	public ParametrosIntegracaoAnotaAIView() {
		initComponents();
	}

	@Override
	public void populaView(ParametroIntegracaoAnotaAI parametro) throws UnicoMensagemUsuarioException {
		super.populaView(parametro);
		habilitarCampos(getChkHabilitada().isSelected());
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(ChamadaMenu.IIiiIiiiiIIii(""));
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), "", getChkHabilitada(), 15, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getTxtToken(), 40, true);
		form.addFormComponente(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""), getNumNumeroPdvMonitorPedidos(), 40, true);
		this.add("", form, true);
		habilitarCampos(false);
	}

	private UnicoCheckBox getChkHabilitada() {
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

	// os dados da integracao so sao editaveis com ela habilitada
	void habilitarCampos(boolean habilitar) {
		getTxtToken().setEnabled(habilitar);
		getNumNumeroPdvMonitorPedidos().setEnabled(habilitar);
	}
}

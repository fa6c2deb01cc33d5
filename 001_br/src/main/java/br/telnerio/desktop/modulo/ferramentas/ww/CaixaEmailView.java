/*
 * Edit panel for a mail box record that hands all field work to one PanelCaixaEmail. The
 * constructor adds that panel as the only section, populaView fills it after the base class has
 * run, and getObjeto reads the record back from it.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.CaixaEmail;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.WindowListenerBuilder;

/**
 * Painel de edicao da caixa de e-mail: os campos ficam no {@link PanelCaixaEmail}.
 */
public class CaixaEmailView extends UnicoFormPanel<CaixaEmail> {

	public static final long serialVersionUID = 1L;

	private PanelCaixaEmail panelCaixaEmail;

	public CaixaEmailView() {
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), getPanelCaixaEmail(), true);
	}

	public PanelCaixaEmail getPanelCaixaEmail() {
		if (panelCaixaEmail == null) {
			// Created once and reused, so the constructor, populaView and getObjeto all work on
			// the same field panel.
			panelCaixaEmail = new PanelCaixaEmail(true, true);
		}
		return panelCaixaEmail;
	}

	@Override
	public void populaView(CaixaEmail caixaEmail) throws UnicoMensagemUsuarioException {
		super.populaView(caixaEmail);
		getPanelCaixaEmail().popularForm(caixaEmail);
	}

	@Override
	public CaixaEmail getObjeto() throws UnicoMensagemUsuarioException {
		return getPanelCaixaEmail().getObjeto();
	}
}

/*
 * Plain message dialog: the text area fills the center, and the base class supplies one button per
 * response. No input is checked, so any response closes it.
 */
package Sistema.View.Mercafacil;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.EscreveConsumidor;
import Sistema.Remoto.Model.Conveniado;

import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * View para as mensagens do Mercafacil.
 */
public class MensagemMercafacilView extends AbstractMercafacilView {

	public MensagemMercafacilView(MensagemMercafacil message) {
		// The dialog title comes from a fixed lookup, unlike the empty title of the input dialog.
		super(Conveniado.IIiiIiiIIiIi(""), message);
		setLocationRelativeTo(getPC().getFrame());
	}

	@Override
	protected JPanel getPanelCentral() {
		JPanel panel = new RoundedPanel();
		panel.setLayout(new BorderLayout());
		panel.add(getTextArea(), EscreveConsumidor.IIiiIiiIIiIi(""));
		return panel;
	}
}

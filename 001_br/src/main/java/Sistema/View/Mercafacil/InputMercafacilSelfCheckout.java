/*
 * Input dialog for self-checkout that replaces the text field with an on-screen numeric keypad
 * writing into a masked buffer. The buffer's maximum length is the message's positive maximum
 * length, else the count of '#' in the mask, else 30. getInput reads this buffer, so the parent's
 * length checks apply to the keypad text.
 */
package Sistema.View.Mercafacil;

import Sistema.Componentes.RoundedPanel;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.LancaDescontoCliente;
import Sistema.View.TecladoNumericoListener;
import Sistema.View.Tecladonumerico.TecladoNumerico;
import Sistema.View.Tecladonumerico.TecladoNumericoInput;
import Sistema.View.Tecladonumerico.TecladoNumericoInputMask;

import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class InputMercafacilSelfCheckout extends InputMercafacilView implements TecladoNumericoListener {

	private static final int TAMANHO_MAXIMO_PADRAO = 30;
	private TecladoNumerico teclado;
	private TecladoNumericoInputMask inputTeclado;

	public InputMercafacilSelfCheckout(MensagemMercafacil message) {
		super(message);

		// Replaces the 600x250 size the base constructor set.
		setSize(800, 760);
		// The keypad already exists here, created lazily by getPanelCentral during the super
		// constructor; the fields have no initializers, so that instance is kept.
		getTeclado().setButtonVisible(false, 10);
		getTeclado().setButtonVisible(false, 27);
		getTeclado().setButtonVisible(false, 46);
		setLocationRelativeTo(getPC().getFrame());
	}

	@Override
	protected JPanel getPanelCentral() {
		JPanel panelCentral = new RoundedPanel();
		panelCentral.setLayout(new BorderLayout());
		panelCentral.add(getTeclado().getPanel(500, 200), BuscaFechamento.IIiiIiiIIiIi(""));

		JPanel panel = new RoundedPanel();
		panel.setLayout(new BorderLayout());
		panel.add(getTextArea(), LancaDescontoCliente.IIiiIiiIIiIi(""));
		panel.add(panelCentral, BuscaFechamento.IIiiIiiIIiIi(""));
		return panel;
	}

	private TecladoNumericoInput getInputTeclado() {
		if (inputTeclado == null) {
			String mascara = getMascara();
			// Starts empty and reuses the parent's display mask.
			inputTeclado = new TecladoNumericoInputMask("", getTamanhoMaximo(mascara), mascara);
		}
		return inputTeclado;
	}

	private int getTamanhoMaximo(String mascara) {
		// A zero or negative maximum length falls through to the mask. For example, "##-##" gives
		// 4, and an empty mask gives 0 and so the default of 30.
		if (message.getMaxLength() > 0) {
			return message.getMaxLength();
		}
		int count = (int) mascara.chars()
				.filter(c -> c == '#')
				.count();
		return count > 0 ? count : TAMANHO_MAXIMO_PADRAO;
	}

	private TecladoNumerico getTeclado() {
		if (teclado == null) {
			teclado = new TecladoNumerico(getInputTeclado(), this);
		}
		return teclado;
	}

	@Override
	public String getInput() {
		// Reads the keypad buffer instead of the parent's text field.
		return getInputTeclado().getString();
	}

	@Override
	public void tecladoCancelou() {
	}

	@Override
	public void tecladoEnter(String str) {
	}
}

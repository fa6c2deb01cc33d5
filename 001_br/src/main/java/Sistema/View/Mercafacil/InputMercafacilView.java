/*
 * Input dialog showing the message text above a masked text field. getInput returns the field's
 * text without the mask. Before a response that continues the flow is accepted, the text is
 * checked for emptiness, minimum length and, when positive, maximum length. Each failed check
 * shows a message and keeps the dialog open.
 */
package Sistema.View.Mercafacil;

import Sistema.Componentes.MaskField;
import Sistema.Componentes.RoundedPanel;
import Sistema.Model.CupomVinculado;
import Sistema.Util.FontePdv;

import br.telnerio.commons.core.integracaomercafacil.model.MensagemMercafacil;
import br.telnerio.commons.core.util.Util;

import tellevia.jni.FISCAL;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

public class InputMercafacilView extends AbstractMercafacilView {

	private MaskField textInput;

	public InputMercafacilView(MensagemMercafacil message) {
		super("", message);
		// Centered after the base constructor has sized the dialog.
		setLocationRelativeTo(getPC().getFrame());
	}

	@Override
	protected JPanel getPanelCentral() {
		JPanel panel = new RoundedPanel();
		panel.add(getTextInput());

		JPanel panelCentral = new RoundedPanel();
		panelCentral.setLayout(new BorderLayout());
		panelCentral.add(getTextArea(), FISCAL.IIiiIiiIIiIi(""));
		panelCentral.add(panel, CupomVinculado.IIiiIiiIIiIi(""));
		return panelCentral;
	}

	private MaskField getTextInput() {
		if (textInput == null) {
			// Created during the super constructor through getPanelCentral and kept because the
			// field has no initializer.
			textInput = new MaskField(getMascara());
			textInput.setPreferredSize(new Dimension(300, 60));
			textInput.setFont(FontePdv.NEGRITO_24);
			textInput.setOpaque(true);
		}
		return textInput;
	}

	@Override
	public String getInput() {
		return getTextInput().getTextSemMascara();
	}

	protected String getMascara() {
		String mascara = message.getInputMask();
		// Returns an empty mask when the message has none or when its field identifier matches one
		// specific value.
		if (Util.stringNullOrEmpty(mascara) || FISCAL.IIiiIiiIIiIi("").equals(message.getInputFieldIdentifier())) {
			return "";
		}

		// dígitos da máscara são trocados pelo marcador de entrada
		StringBuilder sb = new StringBuilder(mascara.length());
		// Each digit becomes the input marker and other characters are kept, so "99/99" becomes
		// marker, marker, '/', marker, marker.
		for (int i = 0; i < mascara.length(); i++) {
			char car = mascara.charAt(i);
			if (Character.isDigit(car)) {
				sb.append(CupomVinculado.IIiiIiiIIiIi(""));
			} else {
				sb.append(car);
			}
		}
		return sb.toString();
	}

	@Override
	protected boolean isInputRespostaValido() {
		String inputValue = getInput();
		// Checked before the length rules, so an empty field always gets this message.
		if (inputValue.isEmpty()) {
			pc.exibeMensagem(FISCAL.IIiiIiiIIiIi(""), CupomVinculado.IIiiIiiIIiIi(""));
			return false;
		}
		// With a minimum of 3, input "12" is rejected.
		if (inputValue.length() < message.getMinLength()) {
			pc.exibeMensagem(FISCAL.IIiiIiiIIiIi(""),
					new StringBuilder().insert(0, CupomVinculado.IIiiIiiIIiIi("")).append(message.getMinLength())
							.append(FISCAL.IIiiIiiIIiIi("")).toString());
			return false;
		}
		// A maximum of zero or less means no upper limit.
		if (message.getMaxLength() > 0 && inputValue.length() > message.getMaxLength()) {
			pc.exibeMensagem(CupomVinculado.IIiiIiiIIiIi(""),
					new StringBuilder().insert(0, FISCAL.IIiiIiiIIiIi("")).append(message.getMaxLength())
							.append(CupomVinculado.IIiiIiiIIiIi("")).toString());
			return false;
		}
		return true;
	}
}

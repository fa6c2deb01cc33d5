/*
 * Input verifier on the combo's editor that always runs the combo's validators, so any error gets
 * marked, but blocks leaving the field only when permiteSairCampoQuandoInvalido is false.
 */
package br.telnerio.desktop;

import java.util.Objects;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

class ValidacaoEntradaVerifier extends InputVerifier {

	final UnicoTableComboBox comboBox;

	ValidacaoEntradaVerifier(final UnicoTableComboBox comboBox) {
		super();
		this.comboBox = Objects.requireNonNull(comboBox);
	}

	@Override
	public boolean verify(final JComponent jComponent) {
		final JTextField textField = (JTextField) jComponent;
		final boolean valido = comboBox.validar(textField.getText());

		if (!comboBox.permiteSairCampoQuandoInvalido) {
			return valido;
		} else {
			return true;
		}

	}
}

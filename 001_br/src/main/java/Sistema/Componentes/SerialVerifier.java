/*
 * Lets focus leave a text field only when a Serial built from the field's text reports no error.
 */
package Sistema.Componentes;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import evdemex.pdvconf.Serial;

/**
 * Classe utilizada para verificar a validade do serial.
 */
public class SerialVerifier extends InputVerifier {

	@Override
	public boolean verify(JComponent input) {
		// The verified component must be a JTextField, or this cast fails.
		String serial = ((JTextField) input).getText();
		Serial s = new Serial(serial);
		if (s.isErro())
			return false;
		return true;
	}
}

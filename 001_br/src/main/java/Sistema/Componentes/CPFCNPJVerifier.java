/*
 * Accepts a JTextField whose text, with its mask removed, is a valid CPF or CNPJ, and accepts a
 * blank field only when built with aceitaBranco true.
 */
package Sistema.Componentes;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class CPFCNPJVerifier extends InputVerifier {

	private boolean aceitaBranco;

	public CPFCNPJVerifier(boolean aceitaBranco) {
		this.aceitaBranco = aceitaBranco;
	}

	@Override
	public boolean verify(JComponent input) {
		// The cast means this verifier works only on JTextField inputs; any other component throws
		// ClassCastException.
		String valor = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(((JTextField) input).getText());
		if (Util.stringNullOrEmpty(valor) && this.aceitaBranco) {
			return true;
		} else {
			return CPFCNPJ.isCPFCNPJValido(valor);
		}
	}

}

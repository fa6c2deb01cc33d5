/*
 * One-field form: a number field created once by its getter, given initial text and registered by
 * the constructor. The constructor passes 15 (0xf & 0x7f) and a true flag (6 ^ 1 is 7).
 */
package Sistema.Util.PdvConf.Aba;

import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.RN.SaldoDia;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoNumberField;

/**
 * Formulário {@link UnicoForm} de apresentação e controle das configurações da
 * aba Prepago.
 */
public class AplicativoPrePagoAba extends UnicoForm {

	private UnicoNumberField textTeclaAtalhoPrePago;

	public AplicativoPrePagoAba() {
		addFormComponente(ProximaSequencia.IIiiIiiIIiIi(""),
				SaldoDia.IIiiIiiIIiIi(""),
				getTextTeclaAtalhoPrePago(), 0xf & 0x7f, ( 6 ^1) != 0);
	}

	/**
	 * @return {@link UnicoNumberField}
	 */
	public UnicoNumberField getTextTeclaAtalhoPrePago() {
		// The getter is public, so callers reading or changing the field work on the same cached
		// instance that the form displays.
		if (textTeclaAtalhoPrePago == null) {
			textTeclaAtalhoPrePago = new UnicoNumberField(ProximaSequencia.IIiiIiiIIiIi(""), "");
			// The initial text is set only when the field is created, not on later calls.
			textTeclaAtalhoPrePago.setText(SaldoDia.IIiiIiiIIiIi(""));
		}
		return textTeclaAtalhoPrePago;
	}

}

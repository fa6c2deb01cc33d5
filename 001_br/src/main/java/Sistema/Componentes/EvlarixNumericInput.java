/*
 * Numeric text field whose value is re-read from the displayed text as a BigDecimal, using two
 * decimal places when the format equals either of two specific patterns and zero otherwise.
 */
package Sistema.Componentes;

import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.Model.NovoParamComprovanteCredito;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.text.ParseException;

public class EvlarixNumericInput extends NumericInput {

	public EvlarixNumericInput(String formato, int tamanho) {
		super(formato, tamanho);
	}
	
	public EvlarixNumericInput(String formato, int tamanho, boolean habilitarNegativos) {
		super(formato, tamanho, habilitarNegativos);
	}

	@Override
	public void commitEdit() {
		// Stores the parsed text as the value before the superclass commit, and a parse failure
		// there is turned into invalidEdit instead of propagating.
		setValue(getValor());
		try {
			super.commitEdit();
		} catch (ParseException e) {
			invalidEdit();
		}
	}

	@Override
	protected Object getValueCommitado() {
		return getValor();
	}

	@Override
	public BigDecimal getValor() {
		String s = this.getText();
		return Util.string2BigDecimal(s, getNumCasasDecimais());
	}

	private int getNumCasasDecimais() {
		return (this.formato.equals(NovoParamComprovanteCredito.IIiiIiiIIiIi("")) || this.formato.equals(ComponenteKitUtil.IIiiIiiIIiIi(""))) ? 2 : 0;
	}

}

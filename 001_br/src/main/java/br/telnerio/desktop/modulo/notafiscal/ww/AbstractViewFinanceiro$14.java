/*
 * Number field that stores a new value and then, only when the view is a NotaFiscalViewFinanceiro,
 * passes the value to the view's atualizarTotalDocumento.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.UnicoNumberField;

import java.math.BigDecimal;
import java.util.Objects;

class AbstractViewFinanceiro$14 extends UnicoNumberField {
	
	final AbstractViewFinanceiro viewFinanceiro;
	
	AbstractViewFinanceiro$14(AbstractViewFinanceiro viewFinanceiro, String name, String mask) {
		// set before the superclass constructor, which may already call setValor
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
		super(name, mask);
	}

	@Override
	public void setValor(Object value) {
		super.setValor(value);
		if (viewFinanceiro instanceof NotaFiscalViewFinanceiro) {
			// The value must be a BigDecimal or null here, and the cast happens after super has
			// already stored it.
			viewFinanceiro.atualizarTotalDocumento((BigDecimal) value);
		}
	}
}

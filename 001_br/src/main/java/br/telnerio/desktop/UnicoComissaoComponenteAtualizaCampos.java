/*
 * Event-thread task that applies the main commission value to the AVista and APrazo fields of a
 * UnicoComissaoComponente.
 */
package br.telnerio.desktop;

import java.math.BigDecimal;
import java.util.Objects;

class UnicoComissaoComponenteAtualizaCampos implements Runnable {
	
	final UnicoComissaoComponente comissaoComponente;
	final boolean setFocus;
	
	UnicoComissaoComponenteAtualizaCampos(UnicoComissaoComponente comissaoComponente, boolean setFocus) {
		this.setFocus = setFocus;
		this.comissaoComponente = Objects.requireNonNull(comissaoComponente);
	}
	
	@Override
	public void run() {
		// A null value counts as zero.
		BigDecimal valorComissao = comissaoComponente.getEditComissao().getValor() != null ? comissaoComponente.getEditComissao().getValor() : BigDecimal.ZERO;

		// Both fields stay editable and focusable only while the main value is zero or negative.
		comissaoComponente.getEditComissaoAPrazo().setEnabled(valorComissao.compareTo(BigDecimal.ZERO) <= 0);
		comissaoComponente.getEditComissaoAVista().setEnabled(valorComissao.compareTo(BigDecimal.ZERO) <= 0);
		comissaoComponente.getEditComissaoAPrazo().setFocusable(valorComissao.compareTo(BigDecimal.ZERO) <= 0);
		comissaoComponente.getEditComissaoAVista().setFocusable(valorComissao.compareTo(BigDecimal.ZERO) <= 0);
		
		// Example: main value 5 locks both fields and sets them to 0; a value of 0 or null leaves
		// them open and grabs AVista focus if setFocus.
		if (valorComissao.compareTo(BigDecimal.ZERO) > 0) {
			comissaoComponente.getEditComissaoAPrazo().setValor(BigDecimal.ZERO);
			comissaoComponente.getEditComissaoAVista().setValor(BigDecimal.ZERO);
		} else if (setFocus) {
			comissaoComponente.getEditComissaoAVista().grabFocus();
		}
	}
}

/*
 * Change listener on the loss-control checkbox. It enables the CFOP combo only while the box is
 * checked and clears the combo's value when it is not. Swing change events also fire on rollover
 * and press, so this runs often, and repeating it does no harm.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MotivoAjusteEstoqueView$7 implements ChangeListener {

	final MotivoAjusteEstoqueView motivoajusteestoqueview;

	MotivoAjusteEstoqueView$7(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this.motivoajusteestoqueview = motivoajusteestoqueview;
	}

	public void stateChanged(ChangeEvent changeevent) {
		motivoajusteestoqueview.getComboCfopControlePerda().setEnabled(motivoajusteestoqueview.chkControlePerda.isSelected());
		if(!motivoajusteestoqueview.chkControlePerda.isSelected()) {
			motivoajusteestoqueview.getComboCfopControlePerda().setValor(null);
		}
	}
}

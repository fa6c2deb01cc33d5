package br.telnerio.desktop.modulo.estoque.ww;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MotivoAjusteEstoqueView$7 implements ChangeListener {

	final MotivoAjusteEstoqueView this$0;

	MotivoAjusteEstoqueView$7(MotivoAjusteEstoqueView motivoajusteestoqueview) {
		super();
		this$0 = motivoajusteestoqueview;
	}

	public void stateChanged(ChangeEvent changeevent) {
		this$0.getComboCfopControlePerda().setEnabled(this$0.chkControlePerda.isSelected());
		if(!this$0.chkControlePerda.isSelected()) {
			this$0.getComboCfopControlePerda().setValor(null);
		}
	}
}

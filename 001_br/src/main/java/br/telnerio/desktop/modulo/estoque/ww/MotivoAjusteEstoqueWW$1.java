package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MotivoAjusteEstoqueWW$1 implements ListSelectionListener {

	final MotivoAjusteEstoqueWW this$0;

	MotivoAjusteEstoqueWW$1(MotivoAjusteEstoqueWW motivoajusteestoqueww) {
		super();
		this$0 = motivoajusteestoqueww;
	}

	public void valueChanged(ListSelectionEvent listselectionevent) {
		Integer id = this$0.getValorFromLinhaSelecionadaInt(Controle.IIiiIiiiiIIii(""));
		this$0.getBtnAlterar().setEnabled(id > -1);
		this$0.getBtnExcluir().setEnabled(id > -1);
	}
}

/*
 * Selection listener on the reason list. It enables the alter and delete buttons only when the
 * selected row's id value is above -1.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class MotivoAjusteEstoqueWW$1 implements ListSelectionListener {

	final MotivoAjusteEstoqueWW motivoajusteestoqueww;

	MotivoAjusteEstoqueWW$1(MotivoAjusteEstoqueWW motivoajusteestoqueww) {
		super();
		this.motivoajusteestoqueww = motivoajusteestoqueww;
	}

	public void valueChanged(ListSelectionEvent listselectionevent) {
		Integer id = motivoajusteestoqueww.getValorFromLinhaSelecionadaInt(Controle.IIiiIiiiiIIii(""));
		// For example, id 0 enables both buttons and -1 disables them. The comparison unboxes id,
		// so the value read must not be null.
		motivoajusteestoqueww.getBtnAlterar().setEnabled(id > -1);
		motivoajusteestoqueww.getBtnExcluir().setEnabled(id > -1);
	}
}

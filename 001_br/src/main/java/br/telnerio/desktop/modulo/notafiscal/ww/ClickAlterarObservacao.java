/*
 * Double-clicking the component this listener is attached to calls alterarObservacao on the owning
 * view; single clicks and other click counts do nothing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAlterarObservacao extends MouseAdapter {
	private final NotaFiscalObsLancamentoFiscalView outer;

	ClickAlterarObservacao(NotaFiscalObsLancamentoFiscalView notafiscalobslancamentofiscalview) {
		outer = notafiscalobslancamentofiscalview;
	}

	@Override
	public void mouseClicked(MouseEvent paramMouseEvent) {
		if (paramMouseEvent.getClickCount() == 2) {
			outer.alterarObservacao();
		}
	}
}

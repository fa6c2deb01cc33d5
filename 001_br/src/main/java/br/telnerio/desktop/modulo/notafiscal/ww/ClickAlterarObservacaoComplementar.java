/*
 * Double-clicking the attached component calls alterarObservacaoComplementar on the owning view;
 * any click count other than two, such as a single or triple click, is ignored.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAlterarObservacaoComplementar extends MouseAdapter {
	private final NotaFiscalObsLancamentoFiscalView outer;

	ClickAlterarObservacaoComplementar(NotaFiscalObsLancamentoFiscalView notafiscalobslancamentofiscalview) {
		outer = notafiscalobslancamentofiscalview;
	}

	@Override
	public void mouseClicked(MouseEvent paramMouseEvent) {
		if (paramMouseEvent.getClickCount() == 2) {
			outer.alterarObservacaoComplementar();
		}
	}
}

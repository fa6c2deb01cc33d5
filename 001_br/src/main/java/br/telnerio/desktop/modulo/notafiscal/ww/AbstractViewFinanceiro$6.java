/*
 * Focus listener that, when its component loses focus, passes that component to the view's
 * atualizarFinanceiro so the view can recompute the financial data.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class AbstractViewFinanceiro$6 extends FocusAdapter {
	
	final AbstractViewFinanceiro viewFinanceiro;
	
	AbstractViewFinanceiro$6(AbstractViewFinanceiro viewFinanceiro) {
		super();
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
	}

	@Override
	public void focusLost(FocusEvent e) {
		try {
			viewFinanceiro.atualizarFinanceiro(e.getSource());
		} catch (UnicoMensagemUsuarioException e1) {
			// A user-message exception is shown through the shared error handler rather than
			// escaping the listener.
			UnicoTratamentoExcecao.tratarErro(e1);
		}
	}
}

/*
 * Focus listener for txtValorAVista: on focus loss it calls the view's atualizarFinanceiro with
 * the field. This happens only when alterouDadosFinanceiro is true and the field is enabled; a
 * user-message exception goes to the error handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class AbstractViewFinanceiro$13 extends FocusAdapter {
	
	final AbstractViewFinanceiro viewFinanceiro;
	
	AbstractViewFinanceiro$13(AbstractViewFinanceiro viewFinanceiro) {
		super();
		this.viewFinanceiro = Objects.requireNonNull(viewFinanceiro);
	}

	@Override
	public void focusLost(FocusEvent event) {
		if (viewFinanceiro.alterouDadosFinanceiro() && viewFinanceiro.txtValorAVista.isEnabled()) {
			try {
				viewFinanceiro.atualizarFinanceiro(event.getSource());
			} catch (UnicoMensagemUsuarioException e) {
				UnicoTratamentoExcecao.tratarErro(e);
			}
		}
	}
}

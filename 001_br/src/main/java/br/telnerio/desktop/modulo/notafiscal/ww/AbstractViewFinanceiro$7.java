/*
 * Focus listener that, when its component loses focus, passes that component to
 * atualizarFinanceiro on the AbstractViewFinanceiro it was built with.
 * UnicoMensagemUsuarioException from that call goes to the shared error handler instead of
 * propagating.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class AbstractViewFinanceiro$7
extends FocusAdapter {
    final AbstractViewFinanceiro financeiro;

    AbstractViewFinanceiro$7(AbstractViewFinanceiro financeiro) {
        this.financeiro = financeiro;
    }

    @Override
    public void focusLost(FocusEvent e) {
        try {
            // The event source is passed, not the event, so the view gets the exact component that
            // lost focus.
            this.financeiro.atualizarFinanceiro(e.getSource());
        }
        catch (UnicoMensagemUsuarioException e1) {
            UnicoTratamentoExcecao.tratarErro(e1);
        }
    }
}

/*
 * Focus listener that calls geraFinanceiro each time focus is lost and reports any user-message
 * exception through the shared error handler.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$42 extends FocusAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$42(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void focusLost(final FocusEvent e) {
        try {
            // 2 & 5 evaluates to 0, so false is passed.
            this.view.geraFinanceiro((2 & 5) != 0);
        }
        catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}

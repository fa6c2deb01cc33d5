/*
 * Focus listener that regenerates financial data on loss. Unless the view reports
 * possuiFinanceiro, it then moves focus to the transaction's next button.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$45 extends FocusAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$45(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void focusLost(final FocusEvent e) {
        try {
            // 3 >> 2 is 0, so false is passed.
            this.view.geraFinanceiro(3 >> 2 != 0);
            if (this.view.possuiFinanceiro()) {
                return;
            }
            ((ConhecimentoTransporteTransacao)this.view.getTransacao()).getBotaoProximo().requestFocus();
        }
        catch (UnicoMensagemUsuarioException ex) {
            // A thrown exception also skips the focus move.
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }
}

/*
 * Focus listener that sends focus to the transaction's next button when checkRetiradaMercadoria is
 * left unchecked.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConhecimentoTransporteView$29 extends FocusAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$29(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void focusLost(final FocusEvent e) {
        // When the box is checked, focus follows normal traversal. The cast requires
        // getTransacao() to be a ConhecimentoTransporteTransacao.
        if (!this.view.checkRetiradaMercadoria.isSelected()) {
            ((ConhecimentoTransporteTransacao)this.view.getTransacao()).getBotaoProximo().requestFocus();
        }
    }
}

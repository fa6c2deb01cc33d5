/*
 * Mouse listener that calls the view's alterarDocumentoAnterior on a double click.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$51 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$51(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(final MouseEvent e) {
        // -(-2) is 2, so triple clicks are ignored.
        if (e.getClickCount() == -(-2)) {
            this.view.alterarDocumentoAnterior();
        }
    }
}

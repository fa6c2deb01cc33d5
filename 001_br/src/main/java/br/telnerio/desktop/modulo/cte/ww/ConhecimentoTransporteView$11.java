/*
 * Mouse listener that calls the view's alterarNota when the user double-clicks.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$11 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$11(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(MouseEvent e) {
        // 5 >> 1 equals 2, so only the second click of a burst acts.
        if (e.getClickCount() == 5 >> 1) {
            this.view.alterarNota();
        }
    }
}

/*
 * Mouse listener that calls transferFocus on botaoGravarEntrega when the pointer enters or presses
 * that button. This moves focus on to the component after it, so the previous focus owner loses
 * focus first.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$4 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$4(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mousePressed(final MouseEvent e) {
        this.view.botaoGravarEntrega.transferFocus();
        super.mousePressed(e);
    }
    
    public void mouseEntered(final MouseEvent e) {
        this.view.botaoGravarEntrega.transferFocus();
        super.mouseEntered(e);
    }
}

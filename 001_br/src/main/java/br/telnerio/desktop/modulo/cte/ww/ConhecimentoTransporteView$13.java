/*
 * Mouse listener that calls the view's alterarPedagioSelecionado on a double click.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$13 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$13(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(MouseEvent e) {
        // -(-2) is 2, so only a click count of exactly two acts.
        if (e.getClickCount() == -(-2)) {
            this.view.alterarPedagioSelecionado();
        }
    }
}

/*
 * Mouse listener that calls the view's alterarEntregaSelecionada on a double click.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$3 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$3(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(MouseEvent e) {
        // 1 ^ 3 is 2, so only a click count of exactly two acts.
        if (e.getClickCount() == (1 ^ 3)) {
            this.view.alterarEntregaSelecionada();
        }
    }
}

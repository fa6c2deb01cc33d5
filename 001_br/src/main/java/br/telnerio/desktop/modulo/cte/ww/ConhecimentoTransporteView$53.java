/*
 * Mouse listener that calls the view's alterarDocumento on a double click.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$53 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$53(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(final MouseEvent e) {
        // 1 ^ 3 is 2, so only a click count of exactly two acts.
        if (e.getClickCount() == (1 ^ 3)) {
            this.view.alterarDocumento();
        }
    }
}

/*
 * Mouse listener that calls the view's alterarObservacaoContribuinte on a double or higher click.
 */
package br.telnerio.desktop.modulo.cte.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConhecimentoTransporteView$54 extends MouseAdapter
{
    final ConhecimentoTransporteView view;
    
    ConhecimentoTransporteView$54(ConhecimentoTransporteView view) {
        this.view = view;
    }
    
    public void mouseClicked(final MouseEvent e) {
        super.mouseClicked(e);
        // Uses >= 2, so a triple click also acts, unlike the exact checks in the sibling
        // listeners.
        if (e.getClickCount() >= -(-2)) {
            this.view.alterarObservacaoContribuinte();
        }
    }
}

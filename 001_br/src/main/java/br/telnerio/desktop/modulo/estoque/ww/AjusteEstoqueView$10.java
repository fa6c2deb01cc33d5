/*
 * Mouse listener that calls the view's updateInventarioEstoqueItem on a double click.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AjusteEstoqueView$10 extends MouseAdapter {
    final AjusteEstoqueView ajusteEstoqueView;

    AjusteEstoqueView$10(final AjusteEstoqueView ajusteEstoqueView) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super();
    }

    @Override
    public void mouseClicked(MouseEvent arg0) {
        // Only a click count of exactly 2 triggers the update; single clicks and higher counts are
        // ignored.
        if (arg0.getClickCount() == 2) {
            this.ajusteEstoqueView.updateInventarioEstoqueItem();
        }
    }
}

/*
 * Refreshes the view's synonym data through updateSinonimo on a double (or higher) click.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class UnidadeMedidaView$2 extends MouseAdapter {

    final UnidadeMedidaView view;

    UnidadeMedidaView$2(final UnidadeMedidaView unidadeMedidaview) {
        super();
        view = unidadeMedidaview;
    }

    public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            view.updateSinonimo();
        }
    }
}

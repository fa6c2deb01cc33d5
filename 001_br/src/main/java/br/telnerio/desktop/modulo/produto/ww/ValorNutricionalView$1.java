package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Calls the view's alterarCampoAdicional on a double (or higher) click.
 */
class ValorNutricionalView$1 extends MouseAdapter {

    final ValorNutricionalView view;

    ValorNutricionalView$1(final ValorNutricionalView valorNutricionalview) {
        super();
        view = valorNutricionalview;
    }

    public void mouseClicked(MouseEvent evt) {
        // 3 ^ 1 is 2, so one click does nothing.
        if (evt.getClickCount() >= (3 ^ 1)) {
            view.alterarCampoAdicional();
        }
    }
}

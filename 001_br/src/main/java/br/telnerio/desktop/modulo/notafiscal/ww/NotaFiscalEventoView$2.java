/*
 * Mouse listener that moves focus away from the view's botaoGravarItemCredPres whenever the mouse
 * is pressed on, or enters, the component it is attached to, then calls the adapter's own handler.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class NotaFiscalEventoView$2 extends MouseAdapter {

    final NotaFiscalEventoView view;

    NotaFiscalEventoView$2(NotaFiscalEventoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void mousePressed(final MouseEvent e) {
        view.botaoGravarItemCredPres.transferFocus();
        super.mousePressed(e);
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
        view.botaoGravarItemCredPres.transferFocus();
        super.mouseEntered(e);
    }
}

/*
 * Opens the selected entry for editing through the view's alterarLancamento when the view's list
 * is double-clicked.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class ContratoVendaViewMouseListener extends MouseAdapter {

    final ContratoVendaView contratoVendaView;

    ContratoVendaViewMouseListener(ContratoVendaView contratoVendaView) {
        super();
        this.contratoVendaView = Objects.requireNonNull(contratoVendaView);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Using at least two clicks means a triple click triggers the same edit.
        if (e.getClickCount() >= 2) {
            contratoVendaView.alterarLancamento();
        }
    }

}

/*
 * Mouse listener that keeps its view and, on a click with a count of two or more, has the view
 * load the selected indirect-export row into its edit fields for changing.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class DeclaracaoExportacaoView$3 extends MouseAdapter {

    final DeclaracaoExportacaoView view;

    DeclaracaoExportacaoView$3(DeclaracaoExportacaoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
        // a double click opens the selected row for editing
        if (e.getClickCount() >= 2) {
            view.alterarNotaIndiretaSelecionada();
        }
    }
}

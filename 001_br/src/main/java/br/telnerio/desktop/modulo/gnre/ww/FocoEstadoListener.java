/*
 * Focus listener for the state combo of GeracaoGnreView. It remembers the value held when focus
 * arrives. When focus is lost for good with a different non-null value, it sets the view's
 * isAlterouEstado flag.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocoEstadoListener extends FocusAdapter {

    final GeracaoGnreView view;

    FocoEstadoListener(GeracaoGnreView view) {
        this.view = Objects.requireNonNull(view);
    }

    private Long ultimoEstado = null;

    @Override
    public void focusGained(FocusEvent e) {
        if (view.comboEstado.getValorLong() != null) {
            ultimoEstado = view.comboEstado.getValorLong();
        }
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (!event.isTemporary()
                && view.comboEstado.getValorLong() != null
                && (ultimoEstado == null || !ultimoEstado.equals(view.comboEstado.getValorLong()))) {
            // 4 % 5 is 4, so the flag is always set to true; this listener never clears it.
            view.isAlterouEstado = 4 % 5 != 0;
            ultimoEstado = view.comboEstado.getValorLong();
        }
    }
}

/*
 * Focus listener for the receita combo of GeracaoGnreView. When focus leaves for good with a
 * receita chosen, it reconfigures the screen and moves focus to the save button. This happens only
 * if the receita differs from the one held when focus arrived, or if the state was changed.
 */
package br.telnerio.desktop.modulo.gnre.ww;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class FocoReceitaListener extends FocusAdapter {

    final GeracaoGnreView view;

    FocoReceitaListener(GeracaoGnreView view) {
        this.view = Objects.requireNonNull(view);
    }

    private Long ultimaReceita = null;

    @Override
    public void focusGained(FocusEvent e) {
        if (view.comboReceita.getValorLong() != null) {
            ultimaReceita = view.comboReceita.getValorLong();
        }
    }

    @Override
    public void focusLost(FocusEvent event) {
        if (!event.isTemporary() && view.comboReceita.getValor() != null
                && (ultimaReceita == null || !ultimaReceita.equals(view.comboReceita.getValorLong()) || view.isAlterouEstado)) {
            view.configurarTelaPorEstadoReceita();
            UtilDesktop.setFocoNoComponente(view.getTransacao().getBtnGravar());
        }
    }
}

/*
 * Runs the same focus-visit change check on view.comboDestino: focusGained records the id and
 * focusLost compares it. On a change it lets the view enable or disable getComboFilial for the new
 * destination id.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ContaCorrenteLancamentoView$2 extends FocusAdapter {

    private Long idAnterior;
    final ContaCorrenteLancamentoView view;

    ContaCorrenteLancamentoView$2(ContaCorrenteLancamentoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        idAnterior = Util.longNullOuZero(view.comboDestino.getValorLong()) ?
                0 : view.comboDestino.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        Long idAtual = Util.longNullOuZero(view.comboDestino.getValorLong()) ?
                0 : view.comboDestino.getValorLong();
        // A flagged value, normalised to 0, ends the handler, so clearing the destination never
        // toggles the branch combo.
        if (Util.longNullOuZero(idAtual)) {
            return;
        }
        if (idAtual.compareTo(idAnterior) != 0) {
            view.habilitaDesabilitaFilial(idAtual, view.getComboFilial());
        }
    }
}

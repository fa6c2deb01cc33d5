/*
 * Tracks whether the origin chosen in view.comboOrigem changes during one focus visit and, when it
 * does, has the view enable or disable a branch combo for the new id. focusGained stores the
 * starting value in idAnterior and focusLost compares against it, so the two must run in that
 * order.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

class ContaCorrenteLancamentoView$1 extends FocusAdapter {

    /**
     * Value of comboOrigem when focus arrived; values flagged by Util.longNullOuZero are stored as
     * 0.
     */
    private Long idAnterior;
    final ContaCorrenteLancamentoView view;

    ContaCorrenteLancamentoView$1(ContaCorrenteLancamentoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void focusGained(FocusEvent e) {
        super.focusGained(e);
        idAnterior = Util.longNullOuZero(view.comboOrigem.getValorLong()) ?
                0 : view.comboOrigem.getValorLong();
    }

    @Override
    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        Long idAtual = Util.longNullOuZero(view.comboOrigem.getValorLong()) ?
                0 : view.comboOrigem.getValorLong();
        if (Util.longNullOuZero(idAtual)) {
            return;
        }
        if (idAtual.compareTo(idAnterior) != 0) {
            // Operation index 2 targets the outgoing-branch combo; any other index, e.g. 0, uses
            // getComboFilial.
            UnicoAutoCompletionComboBox combo = view.comboOperacao.getSelectedIndex() == 2 ? view.getComboFilialSaida() : view.getComboFilial();
            view.habilitaDesabilitaFilial(idAtual, combo);
        }
    }
}

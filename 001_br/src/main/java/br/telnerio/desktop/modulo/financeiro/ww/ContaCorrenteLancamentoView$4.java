/*
 * On focus loss, reacts to a new value in view.comboContabil. It either rebuilds the cost-centre
 * panel from getTxtValor and widens the window to 650, or zeroes and clears that panel and sets
 * 450. view.idPlanoContas remembers the last value handled.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

class ContaCorrenteLancamentoView$4 extends FocusAdapter {

    final ContaCorrenteLancamentoView view;

    ContaCorrenteLancamentoView$4(ContaCorrenteLancamentoView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void focusLost(FocusEvent e) {
        // A temporary focus loss, an empty selection or the same value as last time all skip the
        // rebuild.
        if ((!e.isTemporary()) && (view.comboContabil.getValor() != null) && (!view.idPlanoContas.equals(view.comboContabil.getValor()))) {

            if (view.isPlanoContasUtilizaCentroCusto()) {
                view.getPainelCentroCusto().initComponentes(null, view.getTxtValor().getValor(), null, Boolean.FALSE);
                view.redimensionaJanela(650);
            } else {
                view.getPainelCentroCusto().setValorBase(BigDecimal.ZERO);
                view.getPainelCentroCusto().limparComponentes();
                view.redimensionaJanela(450);
            }
            // Storing the value here makes a later focus loss without a new choice do nothing.
            view.idPlanoContas = view.comboContabil.getValor();
        }
    }
}

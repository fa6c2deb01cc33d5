/*
 * After each key release, enables the view's include button only while the paid amount is at most
 * the balance, so an equal amount is allowed and a larger one blocks inclusion.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FinanceiroBaixaParcelasView$6 extends KeyAdapter {
    final FinanceiroBaixaParcelasView view;

    FinanceiroBaixaParcelasView$6(FinanceiroBaixaParcelasView view) {
        this.view = view;
    }

    public void keyReleased(KeyEvent paramKeyEvent)
    {
        super.keyReleased(paramKeyEvent);
        this.view.getBtnIncluir().setEnabled(this.view.getTxtValorPago().getValor().compareTo(this.view.getTxtSaldo().getValor()) <= 0);
    }
}

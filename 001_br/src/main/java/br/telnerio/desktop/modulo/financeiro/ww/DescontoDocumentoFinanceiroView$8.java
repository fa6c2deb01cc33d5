/*
 * Key listener that recalculates anticipation days, totals and values after each key release
 * except Enter and Tab.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$8 extends KeyAdapter {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$8(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
        super();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e != null) {
            // Enter and Tab are consumed and cause no recalculation.
            if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_TAB) {
                e.consume();
            } else {
               // The additional-days value goes through intValue, so any fractional part is
               // truncated, e.g. 2.7 becomes 2.
               DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.view.getItens(), this.view.getEditData().getLocalDate(), this.view.getRadCartaoDebitoCredito().isSelected(), this.view.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
                this.view.calculaTotais();
                // Unlike the other listeners, the key event itself is passed to calculaValores
                // instead of null.
                this.view.calculaValores(e);
            }

        }
    }
}

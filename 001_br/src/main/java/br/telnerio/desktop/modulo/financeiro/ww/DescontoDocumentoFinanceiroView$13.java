/*
 * Counterpart of the card listener: when the other-documents option is selected, re-enables the
 * additional-days field and recomputes anticipation days, totals and values using whatever day
 * count the field holds.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class DescontoDocumentoFinanceiroView$13 implements ItemListener {
    final DescontoDocumentoFinanceiroView view;

    DescontoDocumentoFinanceiroView$13(DescontoDocumentoFinanceiroView view) {
        Objects.requireNonNull(view);
        this.view = view;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (this.view.radOutrosDocumentos.isSelected()) {
            // The field value is not reset here, so a 0 left by the card option stays until the
            // user edits it.
            this.view.getEditDiasAdicionaisPrazoMedio().setEnabled(true);
            DescontoDocumentoFinanceiroItemRN.getInstance().calculaDiasAntecipacao(this.view.getItens(), this
                .view.getEditData().getLocalDate(), this.view.getRadCartaoDebitoCredito().isSelected(),
                this.view.getEditDiasAdicionaisPrazoMedio().getValor().intValue());
            this.view.calculaTotais();
            this.view.calculaValores(null);
        }
    }
}

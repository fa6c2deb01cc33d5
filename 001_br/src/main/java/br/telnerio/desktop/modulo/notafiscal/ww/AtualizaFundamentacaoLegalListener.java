/*
 * Item listener that asks an OperacaoFiscalView to update its legal basis, passing the current
 * state of the view's special-regime checkbox.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class AtualizaFundamentacaoLegalListener implements ItemListener {

    final OperacaoFiscalView operacaoFiscalView;

    AtualizaFundamentacaoLegalListener(final OperacaoFiscalView operacaoFiscalView1) {

        super();

        Objects.requireNonNull(operacaoFiscalView1);

        this.operacaoFiscalView = operacaoFiscalView1;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {

        // Skipped while the view's transaction is in mode 2. Otherwise it runs on both selection
        // and deselection events and reads the checkbox state at that moment.
        if (this.operacaoFiscalView.getTransacao().getModo() != 2) {

            this.operacaoFiscalView.atualizaFundamentacaoLegal(this.operacaoFiscalView.checkRegimeEspecial.isSelected());
        }
    }
}

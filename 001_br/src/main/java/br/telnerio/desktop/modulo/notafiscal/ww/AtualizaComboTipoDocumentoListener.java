/*
 * Item listener that refreshes the financial document type combo of an OperacaoFiscalView whenever
 * an item becomes selected.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class AtualizaComboTipoDocumentoListener implements ItemListener {

    final OperacaoFiscalView operacaoFiscalView;

    AtualizaComboTipoDocumentoListener(final OperacaoFiscalView operacaoFiscalView1) {

        super();

        Objects.requireNonNull(operacaoFiscalView1);

        this.operacaoFiscalView = operacaoFiscalView1;
    }

    @Override
    public void itemStateChanged(final ItemEvent e) {

        // A Swing item change fires both a DESELECTED and a SELECTED event, so checking SELECTED
        // refreshes the combo once per change.
        if (e.getStateChange() == ItemEvent.SELECTED) {

            this.operacaoFiscalView.getComboTipoDocumentoFinanceiro().atualizaDados();
        }
    }
}

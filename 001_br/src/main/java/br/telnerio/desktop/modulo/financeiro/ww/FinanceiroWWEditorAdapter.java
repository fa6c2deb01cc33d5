/*
 * When a table cell edit ends, passes the event to the base adapter and then has the financial
 * screen recompute its selected total, so edited selections show at once.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import com.jidesoft.grid.JideCellEditorAdapter;

import java.util.Objects;

import javax.swing.event.ChangeEvent;

@SuppressWarnings("serial")
class FinanceiroWWEditorAdapter extends JideCellEditorAdapter {

    final FinanceiroWW financeiroWW;

    FinanceiroWWEditorAdapter(final FinanceiroWW financeiroWW) {
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public void editingStopped(final ChangeEvent e) {
        super.editingStopped(e);
        financeiroWW.atualizaTotalSelecionado();
    }

}

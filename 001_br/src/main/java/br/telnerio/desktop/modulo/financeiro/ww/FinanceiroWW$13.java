/*
 * Clears the footer value of the balance column once a table load finishes, but only for a
 * paginated panel; the per-row hooks do nothing.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoTableListener;

import java.util.Map;

class FinanceiroWW$13
implements UnicoTableListener {
    final FinanceiroWW financeiroWW;

    FinanceiroWW$13(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public void inicioCarga() {
    }

    @Override
    public void carregaLinha(int n, Map<String, Object> map) {
    }

    @Override
    public void finalCarga() {
        if (!financeiroWW.getTablePanel().isPaginado()) return;
        // Prefers the saldo_atualizado column and falls back to saldo when it is absent (index
        // below 0).
        int indexSaldo = financeiroWW.getTable().getIndexColuna("saldo_atualizado");
        if (indexSaldo < 0) {
            indexSaldo = financeiroWW.getTable().getIndexColuna("saldo");
        }
        // Without a footer, or with neither column present, there is nothing to clear.
        if (financeiroWW.getTablePanel().getTableFooter() == null || indexSaldo < 0) return;
        financeiroWW.getTablePanel().getTableFooter().setValueAt(null, 0, indexSaldo);
    }
}

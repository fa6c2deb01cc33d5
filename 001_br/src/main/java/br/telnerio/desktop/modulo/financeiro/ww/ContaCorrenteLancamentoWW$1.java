/*
 * Keeps a running balance while table rows load. inicioCarga seeds it from ww.saldoAnterior, and
 * carregaLinha adds or subtracts each row, writing the result to the row map and ww.saldoPeriodo.
 * finalCarga then puts the closing figure in the footer. carregaLinha relies on inicioCarga having
 * set saldo first.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.controle.Controle;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Objects;

class ContaCorrenteLancamentoWW$1 implements UnicoTableListener {

    private BigDecimal saldo;
    final ContaCorrenteLancamentoWW ww;

    ContaCorrenteLancamentoWW$1(ContaCorrenteLancamentoWW ww) {
        Objects.requireNonNull(ww);
        this.ww = ww;
    }

    @Override
    public void inicioCarga() {
        saldo = ww.saldoAnterior;
    }

    @Override
    public void finalCarga() {
        int indexColuna = ww.getTable().getIndexColuna(TemaFactory.IIiiIiiiiIIii(""));
        if (indexColuna > -1 && ww.getTablePanel().getTableFooter() != null) {
            ww.getTablePanel().getTableFooter().setValueAt(Controle.IIiiIiiiiIIii(""), 0, ww.buscaPosicaoParaTotalizador());
            if (ww.getTablePanel().isPaginado()) {
                // Paginated tables show getSaldoFinalPeriodo rather than the total accumulated in
                // this load.
                ww.getTablePanel().getTableFooter().setValueAt(ww.getSaldoFinalPeriodo(), 0, indexColuna);
            } else {
                ww.getTablePanel().getTableFooter().setValueAt(ww.saldoPeriodo, 0, indexColuna);
            }
        }
    }

    @Override
    public void carregaLinha(int linha,
                             Map<String, Object> map) {
        BigDecimal entrada = (BigDecimal) map.get(TemaFactory.IIiiIiiiiIIii(""));
        BigDecimal saida = (BigDecimal) map.get(Controle.IIiiIiiiiIIii(""));

        // Rows lacking either amount leave the balance and their map untouched.
        if (entrada == null || saida == null) {
            return;
        }

        // Example: saldo 100 and a row with entrada 50 gives 150; a next row with entrada 0 and
        // saida 30 gives 120.
        if (entrada.compareTo(BigDecimal.ZERO) > 0) {
            saldo = saldo.add(entrada);
        } else {
            saldo = saldo.subtract(saida);
        }
        ww.saldoPeriodo = saldo;
        // The balance overwrites the entry under the same key expression the inflow was read from.
        map.put(TemaFactory.IIiiIiiiiIIii(""), saldo);
    }
}

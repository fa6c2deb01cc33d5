/*
 * Extends the shared event item with two estorno amounts, one for Ibs and one for Cbs. Both are
 * null until set.
 */
package br.telnerio.commons.domain.pojo.notafiscal;

import java.math.BigDecimal;

public class NotaFiscalEventoPercimFornItem extends NotaFiscalEventoItem {
    /**
     * Neither amount is checked against the inherited valorIbs or valorCbs.
     */
    private BigDecimal valorEstornoIbs;
    private BigDecimal valorEstornoCbs;

    public BigDecimal getValorEstornoIbs() {
        return valorEstornoIbs;
    }

    public void setValorEstornoIbs(BigDecimal valorEstornoIbs) {
        this.valorEstornoIbs = valorEstornoIbs;
    }

    public BigDecimal getValorEstornoCbs() {
        return valorEstornoCbs;
    }

    public void setValorEstornoCbs(BigDecimal valorEstornoCbs) {
        this.valorEstornoCbs = valorEstornoCbs;
    }
}

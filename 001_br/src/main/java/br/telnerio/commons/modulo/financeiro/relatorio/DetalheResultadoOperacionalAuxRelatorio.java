/*
 * Holds one operational-result detail line: a chart-of-accounts label, cash and term amounts with
 * their total, and two percentage fields. The soma methods add into the amounts, while the
 * percentages are only stored and read back through their accessors.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class DetalheResultadoOperacionalAuxRelatorio extends RegistroAuxRelatorio {

    private String planoContas;
    /**
     * Amounts start at zero so the first soma call can add without a null check.
     */
    private BigDecimal valorAVista = BigDecimal.ZERO;
    private BigDecimal valorAPrazo = BigDecimal.ZERO;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    /**
     * Percentages default to zero and change only through their setters; nothing here computes
     * them.
     */
    private BigDecimal percentualVendaAVista = BigDecimal.ZERO;
    private BigDecimal percentualVendaAPrazo = BigDecimal.ZERO;

    /**
     * Adds onto the current value. A null argument throws NullPointerException, as does any call
     * after setValorAVista(null).
     */
    public void somaValorAVista(BigDecimal val) {
        this.valorAVista = this.valorAVista.add(val);
    }

    public void somaValorAPrazo(BigDecimal val) {
        this.valorAPrazo = this.valorAPrazo.add(val);
    }

    /**
     * The total accumulates on its own; nothing here derives it from the cash and term amounts.
     */
    public void somaValorTotal(BigDecimal val) {
        this.valorTotal = this.valorTotal.add(val);
    }

    public String getPlanoContas() {
        return this.planoContas;
    }

    public void setPlanoContas(String planoContas) {
        this.planoContas = planoContas;
    }

    public BigDecimal getValorTotal() {
        return this.valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorAVista() {
        return this.valorAVista;
    }

    public void setValorAVista(BigDecimal valorAVista) {
        this.valorAVista = valorAVista;
    }

    public BigDecimal getValorAPrazo() {
        return this.valorAPrazo;
    }

    public void setValorAPrazo(BigDecimal valorAPrazo) {
        this.valorAPrazo = valorAPrazo;
    }

    public BigDecimal getPercentualVendaAVista() {
        return percentualVendaAVista;
    }

    public void setPercentualVendaAVista(BigDecimal percentualVendaAVista) {
        this.percentualVendaAVista = percentualVendaAVista;
    }

    public BigDecimal getPercentualVendaAPrazo() {
        return percentualVendaAPrazo;
    }

    public void setPercentualVendaAPrazo(BigDecimal percentualVendaAPrazo) {
        this.percentualVendaAPrazo = percentualVendaAPrazo;
    }
}

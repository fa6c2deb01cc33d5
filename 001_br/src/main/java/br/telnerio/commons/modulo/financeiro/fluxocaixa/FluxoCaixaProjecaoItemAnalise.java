/*
 * Accumulates one line of an analysis in two separate BigDecimal totals, one for realized amounts
 * and one for forecast amounts, and reports their sum. Both totals start at zero, so summing into
 * a fresh item needs no setup.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;

public class FluxoCaixaProjecaoItemAnalise {
    private Long id;
    private String descricao;
    private BigDecimal realizado = BigDecimal.ZERO;
    private BigDecimal previsto = BigDecimal.ZERO;

    public FluxoCaixaProjecaoItemAnalise() {
    }

    public FluxoCaixaProjecaoItemAnalise(Long id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * The flag chooses which total grows. After somar(10, true) and somar(5, false), realizado is
     * 10, previsto is 5 and getValor is 15. A null valor throws NullPointerException from
     * BigDecimal.add.
     */
    public void somar(BigDecimal valor, boolean realizado) {
        if (realizado) {
            this.realizado = this.realizado.add(valor);
            return;
        }
        this.previsto = this.previsto.add(valor);
    }

    /**
     * Computed on every call and never stored, so it always reflects the current totals. It fails
     * if a setter has put null in either total.
     */
    public BigDecimal getValor() {
        return realizado.add(previsto);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getRealizado() {
        return realizado;
    }

    public void setRealizado(BigDecimal realizado) {
        this.realizado = realizado;
    }

    public BigDecimal getPrevisto() {
        return previsto;
    }

    public void setPrevisto(BigDecimal previsto) {
        this.previsto = previsto;
    }
}

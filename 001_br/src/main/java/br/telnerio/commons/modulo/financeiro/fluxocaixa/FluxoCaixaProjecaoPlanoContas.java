/*
 * Groups the projection figures for one chart-of-accounts entry. Each entry holds a list of period
 * slices and one summary slice for totals. The summary starts as an empty period with zeroed
 * totals, so period values can be added into it straight away. The period list starts empty and
 * mutable, and the getter returns that same list, so callers fill it in place. Nothing here keeps
 * the summary consistent with the list; whoever fills the list must also add the same values into
 * the summary.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecaoPlanoContas {
    private Long idPlanoContas;
    private String codigo;
    private String descricao;
    /**
     * A fresh period whose dates, description and situation are null. Only its numeric fields hold
     * values, all of them zero.
     */
    private FluxoCaixaProjecaoPeriodo totais = new FluxoCaixaProjecaoPeriodo();
    private List<FluxoCaixaProjecaoPeriodo> periodos = new ArrayList<>();

    public FluxoCaixaProjecaoPlanoContas() {
    }

    public FluxoCaixaProjecaoPlanoContas(Long idPlanoContas, String codigo, String descricao) {
        this.idPlanoContas = idPlanoContas;
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Long getIdPlanoContas() {
        return idPlanoContas;
    }

    public void setIdPlanoContas(Long idPlanoContas) {
        this.idPlanoContas = idPlanoContas;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public FluxoCaixaProjecaoPeriodo getTotais() {
        return totais;
    }

    /**
     * Replaces the summary object outright. A null here makes later calls on getTotais() fail.
     */
    public void setTotais(FluxoCaixaProjecaoPeriodo totais) {
        this.totais = totais;
    }

    public List<FluxoCaixaProjecaoPeriodo> getPeriodos() {
        return periodos;
    }

    /**
     * Stores the reference as given. The list returned before this call no longer affects this
     * entry.
     */
    public void setPeriodos(List<FluxoCaixaProjecaoPeriodo> periodos) {
        this.periodos = periodos;
    }
}

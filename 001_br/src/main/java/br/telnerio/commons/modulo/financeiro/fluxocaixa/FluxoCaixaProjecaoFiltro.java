/*
 * Holds the criteria for one cash-flow projection as mutable fields, with nothing checked or
 * derived from them. The criteria are a date range, a view, a grouping, lists of branch and
 * account ids, and several flags. Unset fields start at fixed values: the view is
 * REALIZADO_PREVISTO, transfers are hidden, both id lists are empty ArrayLists, and the other
 * flags are false. The number of days is 0, and the dates and the grouping are null. The list
 * getters return the stored list itself, so callers can add ids to it directly. The list setters
 * keep whatever reference they get, null included.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecaoFiltro {
    /**
     * No check ties the two dates together, so a start after the end is stored as given.
     */
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    /**
     * REALIZADO_PREVISTO is used until setVisao is called, so a filter built without a view still
     * has one.
     */
    private VisaoFluxoCaixa visao = VisaoFluxoCaixa.REALIZADO_PREVISTO;
    private AgrupamentoFluxoCaixa agrupamento;
    /**
     * Starts as an empty, growable list, so getIdsFiliais().add(...) works on a fresh filter
     * without a setter call.
     */
    private List<Long> idsFiliais = new ArrayList<>();
    private List<Long> idsContas = new ArrayList<>();
    /**
     * Defaults to true, unlike the other flags, which default to false.
     */
    private boolean ocultarTransferencias = true;
    private boolean considerarVencidosHoje;
    /**
     * A plain int with no range check, so negative values are kept as given.
     */
    private int diasCompensacaoRecebimentos;
    private boolean incluirAdiantamentos;

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public VisaoFluxoCaixa getVisao() {
        return visao;
    }

    public void setVisao(VisaoFluxoCaixa visao) {
        this.visao = visao;
    }

    public AgrupamentoFluxoCaixa getAgrupamento() {
        return agrupamento;
    }

    public void setAgrupamento(AgrupamentoFluxoCaixa agrupamento) {
        this.agrupamento = agrupamento;
    }

    public List<Long> getIdsFiliais() {
        return idsFiliais;
    }

    /**
     * Replaces the list reference. Ids added earlier through the getter stay in the old list and
     * no longer belong to this filter.
     */
    public void setIdsFiliais(List<Long> idsFiliais) {
        this.idsFiliais = idsFiliais;
    }

    public List<Long> getIdsContas() {
        return idsContas;
    }

    public void setIdsContas(List<Long> idsContas) {
        this.idsContas = idsContas;
    }

    public boolean isOcultarTransferencias() {
        return ocultarTransferencias;
    }

    public void setOcultarTransferencias(boolean ocultarTransferencias) {
        this.ocultarTransferencias = ocultarTransferencias;
    }

    public boolean isConsiderarVencidosHoje() {
        return considerarVencidosHoje;
    }

    public void setConsiderarVencidosHoje(boolean considerarVencidosHoje) {
        this.considerarVencidosHoje = considerarVencidosHoje;
    }

    public int getDiasCompensacaoRecebimentos() {
        return diasCompensacaoRecebimentos;
    }

    public void setDiasCompensacaoRecebimentos(int diasCompensacaoRecebimentos) {
        this.diasCompensacaoRecebimentos = diasCompensacaoRecebimentos;
    }

    public boolean isIncluirAdiantamentos() {
        return incluirAdiantamentos;
    }

    public void setIncluirAdiantamentos(boolean incluirAdiantamentos) {
        this.incluirAdiantamentos = incluirAdiantamentos;
    }

    /**
     * Casts the argument to String. A null argument returns null, and a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}

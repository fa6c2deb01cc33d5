/*
 * Gathers the non-operating revenue details of a DRE and totals their values. Once given the
 * report's periods, it builds a per-period breakdown through AbstractDRE.carregaListaPeriodo.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.dre;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DREReceitasNaoOperacionais extends AbstractDRE {

    private List<DREDetalhe> listaReceitasNaoOperacionais;
    private List<DREPeriodo> listaPeriodoReceitasNaoOperacionais;

    public BigDecimal getValorReceitasNaoOperacionais() {
        // Sums every detail value starting from zero, so an empty list gives 0; details of 100.00
        // and 25.50 give 125.50.
        return getListaReceitasNaoOperacionais().stream().map(DREDetalhe::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    public List<DREDetalhe> getListaReceitasNaoOperacionais() {
        // A list a caller set to null is recreated empty, so addReceita and the total never see
        // null.
        if ( listaReceitasNaoOperacionais == null ) {
            listaReceitasNaoOperacionais = new ArrayList<>();
        }
        return listaReceitasNaoOperacionais;
    }

    public void setListaReceitasNaoOperacionais(List<DREDetalhe> listaReceitasNaoOperacionais) {
        this.listaReceitasNaoOperacionais = listaReceitasNaoOperacionais;
    }

    public void addReceita(DREDetalhe detalhe) {
        getListaReceitasNaoOperacionais().add(detalhe);
    }

    public BigDecimal getTotal() {
        return getValorReceitasNaoOperacionais();
    }

    public List<DREPeriodo> getListaPeriodoReceitasNaoOperacionais() {
        return listaPeriodoReceitasNaoOperacionais;
    }

    public void setListaPeriodoReceitasNaoOperacionais(List<DREPeriodo> listaPeriodoReceitasNaoOperacionais) {
        this.listaPeriodoReceitasNaoOperacionais = listaPeriodoReceitasNaoOperacionais;
    }

    /**
     * The base period list is stored before the breakdown is built, the same order
     * DREReceitaOperacionalBruta.carregarPeriodos uses. Until this runs, the per-period list stays
     * null.
     */
    public void carregarPeriodos(List<DREPeriodo> listaPeriodo) {
        setListaPeriodo(listaPeriodo);
        setListaPeriodoReceitasNaoOperacionais( super.carregaListaPeriodo(getListaReceitasNaoOperacionais()) );
    }
}

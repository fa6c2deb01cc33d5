/*
 * Summarizes one operation type in the closing: a running value, a running count, and the
 * FechamentoFinalizador entries paid under it. Callers add finalizers through the list returned by
 * getFinalizadores and look them up by code and TEF form with getFinalizador.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FechamentoOperacao implements FechamentoTipoOperacao {

    private TipoOperacao tipoOperacao;
    private BigDecimal valorTotal;
    private int qtdTotal;
    private final List<FechamentoFinalizador> finalizadores;

    public FechamentoOperacao() {
        this.valorTotal = BigDecimal.ZERO;
        this.finalizadores = new ArrayList<>();
    }

    public FechamentoOperacao(TipoOperacao tipoOperacao) {
        this.valorTotal = BigDecimal.ZERO;
        this.finalizadores = new ArrayList<>();
        this.tipoOperacao = tipoOperacao;
    }

    @Override
    public TipoOperacao getTipoOperacao() {
        return tipoOperacao;
    }

    public String getDescricao() {
        // Upper-cases the report text with the default locale of toUpperCase().
        return this.tipoOperacao.getDescricaoRelatorio().toUpperCase();
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void addValorTotal(BigDecimal valor) {
        this.valorTotal = this.valorTotal.add(valor);
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    public void incQtdTotal() {
        // The count rises by one per call and is kept apart from valorTotal, so callers update
        // both for each operation.
        this.qtdTotal += 1;
    }

    public List<FechamentoFinalizador> getFinalizadores() {
        return finalizadores;
    }

    /**
     * A match needs both the code, compared with equals so distinct Integer objects of equal value
     * match, and the TEF form, compared by reference. Returns null rather than creating an entry
     * when nothing matches, and a finalizer whose getCodigo is null throws NullPointerException.
     */
    public FechamentoFinalizador getFinalizador(Integer codigo, TipoFormaPagamentoTef tipoTef) {
        return finalizadores.stream().filter(fechamentoFinalizador -> {
            return (fechamentoFinalizador.getCodigo().equals(codigo) && fechamentoFinalizador.getTipoTef() == tipoTef);
        }).findFirst().orElse(null);
    }

}

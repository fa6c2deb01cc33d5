/*
 * Summarises a group of entries as an overall count and amount plus per-description details
 * created on demand. The totals are updated separately from the details, so callers must feed
 * both.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FechamentoResumo {

    private int qtdTotal;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private final List<FechamentoResumoDetalhe> detalhes = new ArrayList<>();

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
        this.qtdTotal += 1;
    }

    public List<FechamentoResumoDetalhe> getDetalhes() {
        return detalhes;
    }

    /**
     * Finds the detail whose description equals the given one exactly, case included, or appends a
     * new zeroed one. Repeated calls with the same text therefore share one detail.
     */
    public FechamentoResumoDetalhe getDetalhe(String descricao) {
        FechamentoResumoDetalhe resumo = this.detalhes.stream()
                .filter(resumo1 -> resumo1.getDescricao().equals(descricao))
                .findFirst()
                .orElse(null);

        if (resumo == null) {
            resumo = new FechamentoResumoDetalhe(descricao);
            this.detalhes.add(resumo);
        }
        return resumo;
    }
}

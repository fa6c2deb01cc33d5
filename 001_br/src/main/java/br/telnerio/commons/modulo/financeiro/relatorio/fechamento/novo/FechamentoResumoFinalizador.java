/*
 * Keeps the list of payment-method entries for a closing, together with overall count and amount
 * totals that callers update separately.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoFormaPagamentoTef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FechamentoResumoFinalizador {

    private int qtdTotal;
    private BigDecimal valorTotal = BigDecimal.ZERO;
    private final List<FechamentoFinalizador> lista = new ArrayList<>();

    public List<FechamentoFinalizador> getLista() {
        return lista;
    }

    /**
     * Lookup only: returns the first entry with an equal code and the same TEF kind, or null when
     * none matches, and never adds anything, so callers must create and add entries themselves.
     * Two null tipo values count as a match.
     */
    public FechamentoFinalizador getFinalizador(Integer codigo, TipoFormaPagamentoTef tipo) {
        return this.lista.stream().filter(finalizador -> (finalizador.getCodigo().equals(codigo)
                && finalizador.getTipoTef() == tipo))
                .findFirst()
                .orElse(null);
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void addValorTotal(BigDecimal valor) {
        this.valorTotal = this.valorTotal.add(valor);
    }

    /**
     * Adds any count rather than just one, so a caller can fold in a whole quantity at once.
     */
    public void addQtdTotal(int qtd) {
        this.qtdTotal += qtd;
    }
}

/*
 * Holds the change given for one finalizer code: a description and a running value that starts at
 * zero. FechamentoHistorico.getTroco finds these through getFinalizador.
 */
package br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo;

import java.math.BigDecimal;

public class FechamentoHistoricoTroco {

    private int finalizador;
    private String descricao;
    private BigDecimal valor;

    public FechamentoHistoricoTroco() {

        this.valor = BigDecimal.ZERO;
    }

    public int getFinalizador() {
        return finalizador;
    }

    public void setFinalizador(int finalizador) {
        this.finalizador = finalizador;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void addValor(BigDecimal valor) {
        // Each call adds to the total by reassigning the immutable BigDecimal; a null argument
        // throws.
        this.valor = this.valor.add(valor);
    }

}

/*
 * Tracks inflow and outflow totals under one description, with both starting at zero and growing
 * through addEntrada and addSaida.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class FechamentoHistoricoDetalhe {

    private String descricao;
    private BigDecimal entrada = BigDecimal.ZERO;
    private BigDecimal saida = BigDecimal.ZERO;

    public FechamentoHistoricoDetalhe() {
    }

    /**
     * Unlike the other constructors, this one can leave entrada or saida null, after which the
     * matching add method throws NullPointerException.
     */
    public FechamentoHistoricoDetalhe(String descricao, BigDecimal entrada, BigDecimal saida) {
        this.descricao = descricao;
        this.entrada = entrada;
        this.saida = saida;
    }

    public FechamentoHistoricoDetalhe(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public BigDecimal getEntrada() {
        return entrada;
    }

    public BigDecimal getSaida() {
        return saida;
    }

    public void addSaida(BigDecimal saida) {
        this.saida = this.saida.add(saida);
    }

    public void addEntrada(BigDecimal entrada) {
        this.entrada = this.entrada.add(entrada);
    }
}

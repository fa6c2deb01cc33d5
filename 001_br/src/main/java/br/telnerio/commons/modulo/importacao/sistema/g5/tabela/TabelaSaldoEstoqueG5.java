/*
 * Holds one stock balance row: a String codigo with BigDecimal quantidade, precocusto and
 * precocustomedio, each behind a plain getter and setter with no validation.
 */
package br.telnerio.commons.modulo.importacao.sistema.g5.tabela;

import java.math.BigDecimal;

public class TabelaSaldoEstoqueG5 {
    /**
     * codigo and the two cost fields use the same names and types as in TabelaProdutoG5; all four
     * fields start null.
     */
    private String codigo;
    private BigDecimal precocustomedio;
    private BigDecimal precocusto;
    private BigDecimal quantidade;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public BigDecimal getPrecocustomedio() {
        return precocustomedio;
    }

    public void setPrecocustomedio(BigDecimal precocustomedio) {
        this.precocustomedio = precocustomedio;
    }

    public BigDecimal getPrecocusto() {
        return precocusto;
    }

    public void setPrecocusto(BigDecimal precocusto) {
        this.precocusto = precocusto;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }
}

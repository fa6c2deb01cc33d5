/*
 * Holds one product variation's id, variation number, description and a quantity that can be built
 * up over several calls or replaced outright.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class VariacoesItens {

    private Long idProduto;
    private Integer variacao;
    private BigDecimal quantidade;
    private String descricao;

    public void setIdProduto(final Long idProduto) {
        this.idProduto = idProduto;
    }

    public void setVariacao(final Integer variacao) {
        this.variacao = variacao;
    }

    /**
     * Adds to the running quantity, starting from zero on the first call; a null argument makes
     * BigDecimal.add throw.
     */
    public void addQuantidade(final BigDecimal quantidade) {
        if (this.quantidade == null) {
            this.quantidade = BigDecimal.ZERO;
        }
        this.quantidade = this.quantidade.add(quantidade);
    }

    /**
     * Replaces any quantity already summed by addQuantidade, so calling it after accumulating
     * discards the total.
     */
    public void setQuantidade(final BigDecimal quantidade) {
        if (this.quantidade == null) {
            this.quantidade = BigDecimal.ZERO;
        }
        this.quantidade = quantidade;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public Integer getVariacao() {
        return variacao;
    }

    /**
     * Stays null until addQuantidade or setQuantidade has run.
     */
    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public String getDescricao() {
        return descricao;
    }
}

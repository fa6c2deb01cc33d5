/*
 * Carries a product's ranking figures, keeping money and quantity values as BigDecimal so decimal
 * amounts stay exact instead of being rounded the way a double would.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;
public class ProdutoRankingREST {
    private BigDecimal desconto;
    private Long idProduto;
    private String nomeProduto;
    private BigDecimal quantidade;
    private BigDecimal valorLiquido;
    private BigDecimal valorTotal;
    private BigDecimal valorUnitario;

    /**
     * valorLiquido is the only field with a getter and has no setter here, while each of the other
     * six fields can only be written through its setter.
     */
    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setDesconto(BigDecimal desconto) {
        this.desconto = desconto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }
}

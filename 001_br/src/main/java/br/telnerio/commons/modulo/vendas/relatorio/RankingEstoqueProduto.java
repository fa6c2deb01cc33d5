/*
 * Accumulates, for one product in one branch, the purchased quantity and its total cost for a
 * stock ranking. Every field has a plain getter and setter. The accumulator method folds purchase
 * rows in by adding the row's quantity to compras and quantity times unit cost to custo.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

public class RankingEstoqueProduto {
    private Long idProduto;
    private Long idFilial;
    private BigDecimal compras = BigDecimal.ZERO;
    private BigDecimal custo = BigDecimal.ZERO;

    public RankingEstoqueProduto(Long idProduto, Long idFilial) {
        this.idProduto = idProduto;
        this.idFilial = idFilial;
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public BigDecimal getCompras() {
        return compras;
    }

    public void setCompras(BigDecimal compras) {
        this.compras = compras;
    }

    public BigDecimal getCusto() {
        return custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    private BigDecimal outrasEntradas = BigDecimal.ZERO;

    public BigDecimal getOutrasEntradas() {
        return outrasEntradas;
    }

    public void setOutrasEntradas(BigDecimal outrasEntradas) {
        this.outrasEntradas = outrasEntradas;
    }

    /**
     * Starting from zero, a row of 3 at cost 2.50 gives compras 3 and custo 7.50. A second row of
     * 2 at 4 gives compras 5 and custo 15.50. outrasEntradas is not touched here.
     */
    public void accumulator(RankingComprasProduto produto) {
        this.compras = this.compras.add(produto.getQuantidade());
        this.custo = this.custo.add(produto.getQuantidade().multiply(produto.getCusto()));
    }
}

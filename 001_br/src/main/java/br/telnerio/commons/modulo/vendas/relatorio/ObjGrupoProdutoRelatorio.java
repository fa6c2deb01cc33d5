/*
 * Accumulates quantity and total value for one product group. Both start at zero and grow only by
 * addition.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjGrupoProdutoRelatorio {

    String nomeGrupoProduto;
    BigDecimal quantidade = BigDecimal.ZERO;
    BigDecimal valorTotal = BigDecimal.ZERO;

    /**
     * A null argument throws NullPointerException because add dereferences it.
     */
    public void somaQuantidade(BigDecimal quantidade) {
        final BigDecimal finalQuantidade = quantidade;
        this.quantidade = this.quantidade.add(finalQuantidade);
    }

    public void somaValorTotal(BigDecimal valorTotal) {
        final BigDecimal finalValorTotal = valorTotal;
        this.valorTotal = this.valorTotal.add(finalValorTotal);
    }

}

/*
 * Package-private accumulator that pairs a product code and name with a running quantity and a
 * running total value. Both start at zero and grow only through the soma methods.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class RegistroKitRelatorio {

    protected String codigoProduto;
    protected String nomeProduto;
    protected BigDecimal quantidade = BigDecimal.ZERO;
    protected BigDecimal valorTotal = BigDecimal.ZERO;

    RegistroKitRelatorio(String codigoProduto, String nomeProduto) {
        this.codigoProduto = codigoProduto;
        this.nomeProduto = nomeProduto;
    }

    /**
     * BigDecimal.add throws NullPointerException on a null argument, so callers must pass a value.
     */
    public void somaQuantidade(BigDecimal quantidade) {
        this.quantidade = this.quantidade.add(quantidade);
    }

    public void somaValorTotal(BigDecimal valorTotal) {
        this.valorTotal = this.valorTotal.add(valorTotal);
    }

    public String getNomeProduto() {
        return nomeProduto;
    }
}

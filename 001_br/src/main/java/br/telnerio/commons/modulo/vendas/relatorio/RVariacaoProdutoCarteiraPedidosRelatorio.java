/*
 * Tracks one product variation's ordered and invoiced quantities, which start at zero and grow
 * through the add methods. getSaldo recomputes ordered minus invoiced on every call, so it never
 * goes stale.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class RVariacaoProdutoCarteiraPedidosRelatorio {

    String descricaoVariacao;
    BigDecimal quantidadeVariacao = BigDecimal.ZERO;
    BigDecimal faturadoVariacao = BigDecimal.ZERO;
    BigDecimal estoqueVariacao = BigDecimal.ZERO;

    public void addQuantidade(BigDecimal valorParcela) {
        quantidadeVariacao = quantidadeVariacao.add(valorParcela);
    }

    public void addFaturado(BigDecimal valorParcela) {
        faturadoVariacao = faturadoVariacao.add(valorParcela);
    }

    public BigDecimal getSaldo() {
        return quantidadeVariacao.subtract(faturadoVariacao);
    }

}

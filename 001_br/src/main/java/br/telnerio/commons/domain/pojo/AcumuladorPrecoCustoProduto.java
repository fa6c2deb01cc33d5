/*
 * Immutable pair of quantity and unit price, one per invoice item, that AcumuladorCustoProduto
 * averages by quantity; visible only within its package.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

class AcumuladorPrecoCustoProduto extends AbstractPojoSimplificado {

    private final BigDecimal quantidade;
    private final BigDecimal preco;

    public AcumuladorPrecoCustoProduto(BigDecimal quantidade, BigDecimal preco) {
        this.quantidade = quantidade;
        this.preco = preco;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public BigDecimal getPreco() {
        return preco;
    }
}

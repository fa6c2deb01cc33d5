/*
 * Binds a Magento stock record from JSON through Jackson, reading qty into quantidade and
 * is_in_stock into emEstoque.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.estoque;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Stock record of one product: the quantity and whether it can be sold.
 */
public class EstoqueProdutoMagentoEcommerce {

    /**
     * BigDecimal keeps a fractional quantity exactly.
     */
    @JsonProperty(value = "qty")
    private BigDecimal quantidade;

    /**
     * A primitive boolean, so a record without is_in_stock binds as false.
     */
    @JsonProperty(value = "is_in_stock")
    private boolean emEstoque;

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public boolean isEmEstoque() {
        return emEstoque;
    }

    public void setEmEstoque(boolean emEstoque) {
        this.emEstoque = emEstoque;
    }
}

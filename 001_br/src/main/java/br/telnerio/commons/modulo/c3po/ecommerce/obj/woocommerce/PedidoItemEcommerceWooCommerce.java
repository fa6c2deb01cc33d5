/*
 * Models one line item of a WooCommerce order as bound by Jackson. It links the store's product
 * and variation ids, the SKU, the name, and the quantity and prices of the line. A static helper
 * casts an object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class PedidoItemEcommerceWooCommerce {

    /**
     * Item, product and variation ids are all held as text, so comparing them with numeric ids
     * needs a conversion.
     */
    @JsonProperty("id")
    private String idItem;

    @JsonProperty("product_id")
    private String idProdutoEcommerce;

    @JsonProperty("variation_id")
    private String idVariacaoProdutoEcommerce;

    /**
     * The SKU lands in idProduto, not in a field named sku.
     */
    @JsonProperty("sku")
    private String idProduto;

    @JsonProperty("name")
    private String descricao;

    /**
     * Quantity as a BigDecimal, so fractional amounts are kept.
     */
    @JsonProperty("quantity")
    private BigDecimal quantidade;

    @JsonProperty("price")
    private BigDecimal precoUnitario;

    /**
     * Line total read from "total". It is taken as sent and not recomputed from quantity times
     * unit price.
     */
    @JsonProperty("total")
    private BigDecimal precoTotal;

    public String getIdItem() {
        return idItem;
    }

    public void setIdItem(final String idItem) {
        this.idItem = idItem;
    }

    public String getIdProdutoEcommerce() {
        return idProdutoEcommerce;
    }

    public void setIdProdutoEcommerce(final String idProdutoEcommerce) {
        this.idProdutoEcommerce = idProdutoEcommerce;
    }

    public String getIdVariacaoProdutoEcommerce() {
        return idVariacaoProdutoEcommerce;
    }

    public void setIdVariacaoProdutoEcommerce(final String idVariacaoProdutoEcommerce) {
        this.idVariacaoProdutoEcommerce = idVariacaoProdutoEcommerce;
    }

    public String getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(final String idProduto) {
        this.idProduto = idProduto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(final String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(final BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getPrecoUnitario() {
        return precoUnitario;
    }

    public void setPrecoUnitario(final BigDecimal precoUnitario) {
        this.precoUnitario = precoUnitario;
    }

    public BigDecimal getPrecoTotal() {
        return precoTotal;
    }

    public void setPrecoTotal(final BigDecimal precoTotal) {
        this.precoTotal = precoTotal;
    }

    /**
     * Returns its argument cast to String: null stays null, and any other non-String type throws
     * ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}

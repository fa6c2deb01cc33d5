/*
 * Maps one Magento order item from JSON through Jackson, renaming the platform's snake_case keys
 * to Portuguese fields with @JsonProperty. The getters and setters add no logic.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * One order item. A child of a configurable product carries the id of its parent item.
 */
public class PedidoItemMagentoEcommerce {

	@JsonProperty("item_id")
	private Long codigoItem;

	/**
	 * A boxed Long, so an item with no parent item stays null rather than 0.
	 */
	@JsonProperty("parent_item_id")
	private Long codigoItemPai;

	/**
	 * The product code as text, under the same key name that ProdutoMagentoEcommerce uses.
	 */
	@JsonProperty("sku")
	private String sku;

	/**
	 * BigDecimal, so fractional quantities and decimal prices bind without rounding.
	 */
	@JsonProperty("qty_ordered")
	private BigDecimal quantidade;

	@JsonProperty("price")
	private BigDecimal preco;

	@JsonProperty("discount_amount")
	private BigDecimal valorDesconto;

	/**
	 * Taken from row_total as sent. Nothing here derives it from preco, quantidade or
	 * valorDesconto.
	 */
	@JsonProperty("row_total")
	private BigDecimal valorTotal;

	public Long getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(Long codigoItem) {
		this.codigoItem = codigoItem;
	}

	public Long getCodigoItemPai() {
		return codigoItemPai;
	}

	public void setCodigoItemPai(Long codigoItemPai) {
		this.codigoItemPai = codigoItemPai;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}

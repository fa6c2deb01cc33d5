/*
 * Binds one line item of an order from JSON via Jackson. It pairs the item's own id with the
 * product and variant ids and carries price, quantity, SKU and a free-shipping flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ProdutoPedidoCommerceNuvemShopEcommerce {

	@JsonProperty("id")
	private Long idItem;
	@JsonProperty("product_id")
	private Long idProdutoNoEcommerce;
	@JsonProperty("name")
	private String nomeProduto;
	/**
	 * Price and quantity are BigDecimal, so decimal values, including fractional quantities, are
	 * kept without binary rounding.
	 */
	@JsonProperty("price")
	private BigDecimal preco;
	@JsonProperty("quantity")
	private BigDecimal quantidade;
	@JsonProperty("variant_id")
	private Long idVariacaoNoEcommerce;
	@JsonProperty("sku")
	private String sku;
	/**
	 * Primitive boolean, so an absent "free_shipping" reads as false.
	 */
	@JsonProperty("free_shipping")
	private boolean freteGratis;
	/**
	 * Declared as Object, so Jackson fills it with whatever shape the JSON has: generic maps,
	 * lists or scalars. Callers must inspect the type before use.
	 */
	@JsonProperty("properties")
	private Object propriedades;
	public Long getIdItem() {
		return idItem;
	}
	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}
	public Long getIdProdutoNoEcommerce() {
		return idProdutoNoEcommerce;
	}
	public void setIdProdutoNoEcommerce(Long idProdutoNoEcommerce) {
		this.idProdutoNoEcommerce = idProdutoNoEcommerce;
	}
	public String getNomeProduto() {
		return nomeProduto;
	}
	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}
	public BigDecimal getPreco() {
		return preco;
	}
	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	public Long getIdVariacaoNoEcommerce() {
		return idVariacaoNoEcommerce;
	}
	public void setIdVariacaoNoEcommerce(Long idVariacaoNoEcommerce) {
		this.idVariacaoNoEcommerce = idVariacaoNoEcommerce;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public boolean isFreteGratis() {
		return freteGratis;
	}
	public void setFreteGratis(boolean freteGratis) {
		this.freteGratis = freteGratis;
	}
	public Object getPropriedades() {
		return propriedades;
	}
	public void setPropriedades(Object propriedades) {
		this.propriedades = propriedades;
	}
}

/*
 * Maps the keys id, title and seller_sku. The id is text, not a number, so an alphanumeric listing
 * id binds as it comes.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Anuncio vendido em um item do pedido ("item" de order_items).
 */
public class ItemPedidoMercadoLivre {

	@JsonProperty("id")
	private String id;
	@JsonProperty("title")
	private String title;
	/**
	 * Null when the listing has no seller_sku key.
	 */
	@JsonProperty("seller_sku")
	private String sellerSku;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSellerSku() {
		return sellerSku;
	}

	public void setSellerSku(String sellerSku) {
		this.sellerSku = sellerSku;
	}
}

/*
 * Wraps one sold item: each element of the order's ProductsSold array is an object whose own
 * ProductsSold key holds the item, which Jackson binds to itemPedido.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ItemListaPedidoCompletoEcommerceTrayCommerce {
	
	@JsonProperty("ProductsSold")
	private ItemPedidoCompletoEcommerceTrayCommerce itemPedido;

	public ItemPedidoCompletoEcommerceTrayCommerce getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedidoCompletoEcommerceTrayCommerce itemPedido) {
		this.itemPedido = itemPedido;
	}

}

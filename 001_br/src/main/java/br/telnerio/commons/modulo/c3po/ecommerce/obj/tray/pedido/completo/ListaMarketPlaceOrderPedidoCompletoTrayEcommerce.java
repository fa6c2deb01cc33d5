/*
 * Wraps one element of the order's MarketplaceOrder array, whose entry keeps its data under its
 * own MarketplaceOrder key; Jackson binds that data to marketPlaceOrder.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ListaMarketPlaceOrderPedidoCompletoTrayEcommerce {

	@JsonProperty("MarketplaceOrder")
	private MarketPlaceOrderPedidoCompletoTrayEcommerce marketPlaceOrder;

	public MarketPlaceOrderPedidoCompletoTrayEcommerce getMarketPlaceOrder() {
		return marketPlaceOrder;
	}

	public void setMarketPlaceOrder(MarketPlaceOrderPedidoCompletoTrayEcommerce marketPlaceOrder) {
		this.marketPlaceOrder = marketPlaceOrder;
	}			

	/**
	 * Plain cast to String: a null argument returns null, and a non-String argument throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}

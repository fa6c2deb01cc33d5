/*
 * Binds the outer JSON envelope whose Order key holds the full order, so a response shaped
 * {"Order": {...}} lands here and the order is reached through getPedidoCompleto(). The class also
 * implements PedidoEcommerce.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.geral.PedidoEcommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PedidoCompletoOrderEcommerceTrayCommerce implements PedidoEcommerce {
	
	@JsonProperty("Order")
	private PedidoCompletoEcommerceTrayCommerce pedidoCompleto;

	public PedidoCompletoEcommerceTrayCommerce getPedidoCompleto() {
		return pedidoCompleto;
	}

	public void setPedidoCompleto(PedidoCompletoEcommerceTrayCommerce pedidoCompleto) {
		this.pedidoCompleto = pedidoCompleto;
	}	
	
	

}

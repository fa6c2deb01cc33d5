/*
 * Wraps one entry of an "Orders" array, where each entry nests its data under an "Order" key.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaPedidosSimplesEcommerceTrayCommerce {

	
	/**
	 * An entry with no "Order" key leaves this field null.
	 */
	@JsonProperty("Order")
	private PedidoSimplesEcommerceTrayCommerce pedidoSimples;

	/**
	 * @return the pedidoSimples
	 */
	public PedidoSimplesEcommerceTrayCommerce getPedidoSimples() {
		return pedidoSimples;
	}

	/**
	 * @param pedidoSimples the pedidoSimples to set
	 */
	public void setPedidoSimples(PedidoSimplesEcommerceTrayCommerce pedidoSimples) {
		this.pedidoSimples = pedidoSimples;
	}

	
}

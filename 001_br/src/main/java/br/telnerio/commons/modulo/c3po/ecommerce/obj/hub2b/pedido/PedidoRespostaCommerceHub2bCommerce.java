/*
 * Wraps the list of orders found under the JSON key "response". The field is package-private, so
 * classes in this package can reach it without the accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoRespostaCommerceHub2bCommerce {
	@JsonProperty("response")
	List<PedidoCommerceHub2bEcommerce> listaPedidos;

	public List<PedidoCommerceHub2bEcommerce> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidoCommerceHub2bEcommerce> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
}

/*
 * Models a list response for orders. The order objects are read from the JSON "data" array, and
 * the parent RetornoRequisicaoClimba supplies the rest of the response shape.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.RetornoRequisicaoClimba;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoPedidoEcommerceClimba extends RetornoRequisicaoClimba{
	
	/**
	 * Package-private, unlike the private fields of the other classes. It stays null when the
	 * response has no "data" key.
	 */
	@JsonProperty("data")
	List<PedidoEcommerceClimba> listaPedidos;

	public List<PedidoEcommerceClimba> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidoEcommerceClimba> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}

	
}

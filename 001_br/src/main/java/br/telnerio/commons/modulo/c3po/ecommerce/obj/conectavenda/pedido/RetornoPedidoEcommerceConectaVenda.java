/*
 * Maps an order list response: a text field named data and the list of orders under the key
 * "dados".
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RetornoPedidoEcommerceConectaVenda {

	private String data;
	
	@JsonProperty(value = "dados")
	private List<PedidoEcommerceConectavenda> listaPedidos;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public List<PedidoEcommerceConectavenda> getListaPedidos() {
		return listaPedidos;
	}

	public void setListaPedidos(List<PedidoEcommerceConectavenda> listaPedidos) {
		this.listaPedidos = listaPedidos;
	}
}

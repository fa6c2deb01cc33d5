/*
 * Jackson mapping for a JSON object whose "Orders" array is read into, or written from, a list of
 * order wrappers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaListaPedidoSimplesEcommerceTrayCommerce {

	/**
	 * Nothing here creates the list, so it stays null until Jackson or a caller sets it.
	 */
	@JsonProperty("Orders")
	List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaPedido;

	/**
	 * @return the listaPedido
	 */
	public List<ConsultaPedidosSimplesEcommerceTrayCommerce> getListaPedido() {
		return listaPedido;
	}

	/**
	 * @param listaPedido the listaPedido to set
	 */
	public void setListaPedido(List<ConsultaPedidosSimplesEcommerceTrayCommerce> listaPedido) {
		this.listaPedido = listaPedido;
	}
	
	
	
}

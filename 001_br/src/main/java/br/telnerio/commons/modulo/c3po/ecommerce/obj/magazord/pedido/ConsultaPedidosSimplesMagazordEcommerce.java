/*
 * Maps one page of an order-list response: the "data" wrapper holding the items, and the
 * "has_more" flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaPedidosSimplesMagazordEcommerce {
	
	@JsonProperty(value = "data")
	private PedidosSimplesItemsMagazordEcommerce data;
	
	/**
	 * This is a primitive boolean, so a response without "has_more" leaves it false.
	 */
	@JsonProperty(value = "has_more")
	private boolean temMais;

	public PedidosSimplesItemsMagazordEcommerce getData() {
		return data;
	}

	public void setData(PedidosSimplesItemsMagazordEcommerce data) {
		this.data = data;
	}

	public boolean isTemMais() {
		return temMais;
	}

	public void setTemMais(boolean temMais) {
		this.temMais = temMais;
	}
	
}
